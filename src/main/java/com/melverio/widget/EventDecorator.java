/*
 * Marks calendar days that belong to a given set with a dot in the dashboard colour.
 */
package com.melverio.widget;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.melverio.utils.UserUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorator to decorate the dates that contain tasks in the calendar view
 */
public class EventDecorator implements DayViewDecorator {

    private final int mColour;
    private final HashSet<CalendarDay> mDates;

    public EventDecorator(Collection<CalendarDay> dates) {
        // The colour is read once, so a later change of dashboard colour needs a new decorator.
        mColour = UserUtil.getDashboardColour();
        // Copied into a hash set so each day check is a lookup; this relies on CalendarDay
        // equality.
        mDates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, mColour));
    }
}
