/*
 * Supplies dashboard colours and themes. One method picks a random colour from a resource array
 * and returns it as six uppercase hex digits. The other maps the stored dashboard colour string to
 * a style resource. The two formats differ, because getTheme matches only strings with a leading
 * '#' and uppercase digits.
 */
package com.melverio.utils.ui;

import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.utils.UserUtil;

import java.util.Random;

public class ColourUtils {

    public static String getRandomDashboardColour() {
        int[] colours = MelveRio.getApp().getResources().getIntArray(R.array.preferred_dashboard_colors);
        // nextInt needs a non-empty array, so an empty preferred_dashboard_colors array throws
        // IllegalArgumentException here.
        int colourIndex = new Random().nextInt(colours.length);
        // toHexString gives eight digits for an opaque colour and substring(2) drops the alpha
        // pair, e.g. 0xFF1680FA becomes "ff1680fa", then "1680fa", then "1680FA".
        return Integer.toHexString(colours[colourIndex]).substring(2).toUpperCase();
    }

    public static int getTheme() {
        String themeColour = UserUtil.getDashboardColourString();
        // Matching is exact and case-sensitive, so "#1680fa" or a value without '#' falls through
        // to AppTheme; a null string throws NullPointerException at this switch.
        switch (themeColour) {
            case "#1680FA":
                return R.style.BlueTheme;
            case "#61BBDD":
                return R.style.MildBlueTheme;
            case "#4F72FF":
                return R.style.MidBlueTheme;
            case "#54C7FC":
                return R.style.LightBlueTheme;
            case "#585BD3":
                return R.style.DarkBlueTheme;

            case "#F1A9A0":
                return R.style.MildOrangeTheme;
            case "#F4B350":
                return R.style.PastelOrangeTheme;
            case "#FF9600":
                return R.style.OrangeTheme;

            case "#36D7B7":
                return R.style.TurquoiseTheme;

            case "#90C695":
                return R.style.PastelGreenTheme;
            case "#00B16A":
                return R.style.DarkGreenTheme;
            case "#2ECC71":
                return R.style.NiceGreenTheme;
            case "#44DB5E":
                return R.style.GreenTheme;

            case "#9B59B6":
                return R.style.PurpleTheme;
            case "#7D77DB":
                return R.style.RegularPurpleTheme;
            case "#3A539B":
                return R.style.DarkPurpleTheme;

            case "#E29C45":
                return R.style.GoldTheme;

            case "#FE2851":
                return R.style.DarkPinkTheme;
            case "#D49AEC":
                return R.style.PinkTheme;
            case "#BE90D4":
                return R.style.PastelPinkTheme;
            case "#DB5A6B": // nude pink
                return R.style.NudePinkTheme;
            case "#F47983": // light nude pink
                return R.style.LightNudePinkTheme;
            case "#C93756": // dark pink
                return R.style.MaturePinkTheme;

            case "#FE4A49": // red
                return R.style.LightRedTheme;
            case "#D91E18": // dark red
                return R.style.DarkRedTheme;
            case "#DD4E3F": // maroon
                return R.style.MaroonTheme;

            case "#C8C7CC":
                return R.style.LightGreyTheme;
            case "#707070":
                return R.style.DarkGreyTheme;
            case "#BFBFBF":
                return R.style.SilverTheme;

            // Every case returns directly, so only unmatched strings reach the default below.
            case "#000000":
                return R.style.BlackTheme;
        }

        // Default theme
        return R.style.AppTheme;
    }
}
