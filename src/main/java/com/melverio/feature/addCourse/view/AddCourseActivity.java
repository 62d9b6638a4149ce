/*
 * Screen for creating or editing a course. It reads an optional parcelled course from the
 * launching intent, has the presenter prefill the fields, and lets the user pick a colour, enter a
 * name and notes, then save, delete or cancel. Save and delete both check connectivity, show a
 * looping loading animation, log an analytics action and hand off to the presenter. The presenter
 * answers with onSaveSuccess, which swaps in a one-shot done animation that sets RESULT_OK and
 * finishes, or with onError, which clears the progress overlay. The done control is clickable only
 * while the name is non-empty.
 */
package com.melverio.feature.addCourse.view;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.addCourse.presenter.AddCoursePresenterInterface;
import com.melverio.feature.settings.view.SelectColourDialogFragment;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.ColourUtils;
import com.melverio.utils.ui.UiUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddCourseActivity extends BaseActivity implements AddCourseView {

    private static final String TAG = "AddCourseActivity";
    /**
     * Intent extra key. When it is present the screen runs in edit mode.
     */
    public static final String EXTRA_COURSE = "extra_course";
    /**
     * Request code that callers can use when they start this screen for a result.
     */
    public static final int ADD_COURSE_REQUEST = 1;

    @Inject AddCoursePresenterInterface mPresenter;

    @BindView(R.id.course_name) EditText mName;
    @BindView(R.id.colour) View mColour;
    @BindView(R.id.notes) EditText mNotes;
    @BindView(R.id.progress_view) RelativeLayout mProgressView;
    @BindView(R.id.done) ImageView mDone;
    @BindView(R.id.done_container) RelativeLayout mDoneContainer;
    @BindView(R.id.delete) Button mDelete;

    private Unbinder mUnbinder;

    /**
     * A new view is created for each save or delete attempt, so this is null until the first
     * attempt. onError and onDestroy check for that.
     */
    private LottieAnimationView mAnimationView;
    /**
     * An empty listener, kept only so showDoneAnimation and onDestroy can detach it later.
     */
    private Animator.AnimatorListener mAnimationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(ColourUtils.getTheme());
        setContentView(R.layout.activity_add_course);
        // Views must be bound before the presenter is attached, because isEdit below calls
        // populate on them synchronously.
        mUnbinder = ButterKnife.bind(this);
        if (getActivityComponent() != null) {
            getActivityComponent().inject(this);
        } else {
            // Fails fast without a component, since every later step depends on the injected
            // presenter.
            throw new DependencyInjectionException(TAG);
        }
        mPresenter.onAttach(this);

        // In edit mode the existing name makes done usable at once. A new course starts with done
        // disabled until a name is typed.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_COURSE)) {
            mPresenter.isEdit(getIntent().getExtras().getParcelable(EXTRA_COURSE));
            mDone.setClickable(true);
            mDoneContainer.setClickable(true);
        } else {
            mDone.setClickable(false);
            mDoneContainer.setClickable(false);
        }

        // The watcher is added after isEdit, so the name set by populate does not fire it, which
        // is why populate enables done itself. After that, every edit re-evaluates: length 0 greys
        // out and disables both done views, and any other length tints them black and enables
        // them.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mDone.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    mDone.setClickable(true);
                    mDoneContainer.setClickable(true);
                } else {
                    mDone.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(AddCourseActivity.this,
                            android.R.color.darker_gray)));
                    mDone.setClickable(false);
                    mDoneContainer.setClickable(false);
                }
            }
        });
        // The delete button is tinted with the user's dashboard colour in both modes.
        ColorStateList colourStateList = ColorStateList.valueOf(UserUtil.getDashboardColour());
        mDelete.setBackgroundTintList(colourStateList);
        mName.requestFocus();
    }

    @Override
    public void populate(String name, String colourHex, String notes) {
        mName.setText(name);
        // The stored colour carries no "#". For example, "FF5722" is parsed as "#FF5722" before
        // the swatch is tinted.
        mColour.setBackgroundTintList(null);
        ColorStateList colourStateList = ColorStateList.valueOf(Color.parseColor("#" + colourHex));
        mColour.setBackgroundTintList(colourStateList);
        mNotes.setText(notes);
        mDelete.setVisibility(View.VISIBLE);
        mDone.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        mDone.setClickable(true);
        mDoneContainer.setClickable(true);
    }

    @OnClick(R.id.colour)
    public void onDashboardColourClicked() {
        UiUtil.hideKeyboard(this);
        mColour.requestFocus();
        SelectColourDialogFragment fragment = new SelectColourDialogFragment();
        // The picked colour goes to the presenter so the next save uses it, and the swatch is
        // retinted from the same value; a pick of "3F51B5" is parsed as "#3F51B5".
        fragment.setListener((colourHex) -> {
            mPresenter.setSelectedColour(colourHex);
            ColorStateList colourStateList = ColorStateList.valueOf(Color.parseColor("#" + colourHex));
            mColour.setBackgroundTintList(colourStateList);
        });
        fragment.show(getSupportFragmentManager(), "colourPicker");
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // Stops the loading loop and empties the overlay so the user can try again. The animation
        // view is still null if no save or delete has started.
        if (mAnimationView != null) mAnimationView.cancelAnimation();
        mProgressView.removeAllViews();
        mProgressView.setVisibility(View.GONE);

    }

    @Override
    public void onError(int resId) {
        // Resolves the resource to text so both error paths share the same cleanup.
        onError(getString(resId));
    }

    @OnClick({R.id.done, R.id.done_container})
    public void onDoneClicked() {
        UiUtil.hideKeyboard(this);
        // Connectivity is checked before any progress is shown, so the dialog never appears over a
        // loading overlay.
        if (!NetworkUtil.isOnline()) {
            showNoInternetConnectionDialog();
        } else {
            showLoadingAnimation();
            Map<String, Object> properties = new HashMap<>();
            properties.put("action", "Done");
            // Logs only whether notes were entered, as a boolean, never their text.
            properties.put("Notes", !TextUtils.isEmpty(mNotes.getText().toString()));
            THAAnalytics.trackAction("Add course", properties);
            mPresenter.saveCourse(mName.getText().toString(), mNotes.getText().toString());

        }
    }

    private void showLoadingAnimation() {
        mProgressView.setVisibility(View.VISIBLE);
        // A fresh view is made on each call. Any earlier one has already been removed from
        // mProgressView by onError or showDoneAnimation.
        mAnimationView = new LottieAnimationView(this);
        mAnimationView.setAnimation("anim/loading.json");
        mAnimationView.loop(true);
        mAnimationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        mAnimationView.addAnimatorListener(mAnimationListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(layoutParams);
        mProgressView.addView(mAnimationView);
        mAnimationView.playAnimation();
    }

    private void showDoneAnimation() {
        // The looping listener is detached and the overlay emptied before the done view is added,
        // so mProgressView holds one animation at a time.
        mAnimationView.removeAnimatorListener(mAnimationListener);
        mProgressView.removeAllViews();
        LottieAnimationView animationView = new LottieAnimationView(this);
        animationView.setAnimation("anim/done.json");
        // Plays once at 0.85 speed. Its end listener sets RESULT_OK and finishes, so the result is
        // delivered only after the animation completes.
        animationView.loop(false);
        animationView.setSpeed(0.85f);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationView.setLayoutParams(layoutParams);
        mProgressView.addView(animationView);
        animationView.playAnimation();
    }

    @Override
    public void onSaveSuccess() {
        // Relies on showLoadingAnimation having already run, which onDoneClicked and
        // onDeleteClicked both do before calling the presenter. A successful delete also arrives
        // here.
        mAnimationView.cancelAnimation();
        showDoneAnimation();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Cancel");
        THAAnalytics.trackAction("Add course", properties);
        // Cancel and back both report RESULT_CANCELED, so the caller sees the same result either
        // way.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        // The loading animation loops, so it is cancelled here in case the screen closes while a
        // request is still pending.
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.delete)
    public void onDeleteClicked() {
        UiUtil.hideKeyboard(this);
        if (!NetworkUtil.isOnline()) {
            showNoInternetConnectionDialog();
        } else {
            // Follows the same flow as save. The presenter reports a successful delete through
            // onSaveSuccess, so the done animation and RESULT_OK apply to deletion as well.
            showLoadingAnimation();
            Map<String, Object> properties = new HashMap<>();
            properties.put("action", "Delete course");
            THAAnalytics.trackAction("Add course", properties);
            mPresenter.delete();
        }
    }
}
