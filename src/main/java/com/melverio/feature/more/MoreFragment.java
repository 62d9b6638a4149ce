/*
 * Runs the "More" tab, which has a coloured header, a banner ad and entries for settings, an about
 * screen, the website, FAQs, contact by email and sharing the app. Every click handler first logs
 * an action under the "More" screen name with a one-entry property map and then starts an
 * activity, a chooser or a dialog. The header colour is applied again on onResume and whenever the
 * fragment becomes unhidden. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.melverio.feature.more;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseFragment;
import com.melverio.feature.aboutMe.AboutMeActivity;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.more.receiver.ShareBroadcastReceiver;
import com.melverio.feature.settings.view.SettingsActivity;
import com.melverio.utils.AnonymousUserUtil;
import com.melverio.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class MoreFragment extends BaseFragment
{
    public static final String TAG = MoreFragment.class.getSimpleName();
    /**
     * The website and FAQ addresses are opened with ACTION_VIEW, so the system picks the app that
     * handles them.
     */
    private static final String WEBSITE_URL = "http://www.studyplanner.example";
    private static final String FAQ_URL = "https://help.studyplanner.example/a/study-planner/";
    /**
     * Sent as the single recipient in the EXTRA_EMAIL array of the contact intent.
     */
    public static final String CONTACT_EMAIL = "support@studyplanner.example";

    @BindView(R.id.more_header)
    RelativeLayout mHeader;
    /**
     * Recoloured together with the header in updateDashboardColour.
     */
    @BindView(R.id.hello_kerman)
    TextView mHelloKerman;
    @BindView(R.id.learn_more)
    Button mLearnMore;
    @BindView(R.id.settings_icon)
    ImageView mSettingsIcon;
    @BindView(R.id.website_icon)
    ImageView mWebsiteIcon;
    @BindView(R.id.faq_icon)
    ImageView mFaqIcon;
    @BindView(R.id.contact_icon)
    ImageView mContactIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The Unbinder is kept so that onDestroyView releases the bindings made here.
        mUnbinder = ButterKnife.bind(this, view);

        // Requests a banner ad with the default AdRequest settings.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    /**
     * The same steps run in onHiddenChanged, because a fragment shown again through a hide/show
     * transaction gets no new onResume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        THAAnalytics.trackScreen("More");
        updateDashboardColour();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            THAAnalytics.trackScreen("More");
            updateDashboardColour();
        }
    }

    @Override
    public void onDestroyView()
    {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Applies one colour from UserUtil in three places. ColorStateList.valueOf turns it into a
     * tint for the button that is the same in every state.
     */
    private void updateDashboardColour()
    {
        int selectedColour = UserUtil.getDashboardColour();
        ColorStateList colorStateList = ColorStateList.valueOf(selectedColour);
        mHeader.setBackgroundColor(selectedColour);
        mHelloKerman.setTextColor(selectedColour);
        mLearnMore.setBackgroundTintList(colorStateList);
    }

    /**
     * The analytics event records whether the user is anonymous. Anonymous users then get a
     * sign-up dialog instead of the settings screen.
     */
    @OnClick(R.id.settings)
    public void onSettingsClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Settings");
        properties.put("Anonymous user", UserUtil.isAnonymous());
        THAAnalytics.trackAction("More", properties);

        if(UserUtil.isAnonymous())
        {
            // The dialog is stored in mAlertDialog so that the listener's onDismiss can close the
            // same instance.
            mAlertDialog = AnonymousUserUtil.createAnonymousSignUpDialog(getActivity(), new AnonymousUserUtil.AnonymousSignUpListener()
            {
                @Override
                public void onSignUpClicked()
                {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("action", "Anonymous sign up");
                    THAAnalytics.trackAction("More", properties);

                    Intent intent = new Intent(getActivity(), SignUpActivity.class);
                    // Tells SignUpActivity that this sign-up upgrades an anonymous account.
                    intent.putExtra(SignUpActivity.EXTRA_ANONYMOUS_UPGRADE, true);
                    startActivity(intent);
                }

                @Override
                public void onDismiss()
                {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("action", "Anonymous cancel sign up");
                    THAAnalytics.trackAction("More", properties);
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
        else
        {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.learn_more)
    public void onLearnMoreClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Learn more");
        THAAnalytics.trackAction("More", properties);

        Intent intent = new Intent(getActivity(), AboutMeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.website)
    public void onWebsiteClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Website");
        THAAnalytics.trackAction("More", properties);

        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL));
        startActivity(websiteIntent);
    }

    @OnClick(R.id.faq)
    public void onFaqClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "FAQs");
        THAAnalytics.trackAction("More", properties);

        Intent faqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL));
        startActivity(faqIntent);
    }

    @OnClick(R.id.contact)
    public void onContactClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Contact");
        THAAnalytics.trackAction("More", properties);

        // The message/rfc822 type narrows the chooser to apps that send email.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{CONTACT_EMAIL});
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
    }

    /**
     * All four views in the share card run this same handler.
     */
    @OnClick({R.id.share_card, R.id.share_title, R.id.share, R.id.share_message})
    public void onShareClicked()
    {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Share app button");
        THAAnalytics.trackAction("More", properties);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_text));
        shareIntent.setType("text/plain");

        Intent chooserIntent;
        // From API 22, createChooser accepts an IntentSender, so ShareBroadcastReceiver gets a
        // broadcast when the user picks a target. Older versions get a plain chooser.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            Intent broadcastIntent = new Intent(getActivity(), ShareBroadcastReceiver.class);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast from
            // this handler with a fresh one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
                    0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_intent_chooser_title),
                    pendingIntent.getIntentSender());
        }
        else
        {
            chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_intent_chooser_title));
        }

        // getActivity() is null once the fragment is detached, and resolveActivity returns null
        // when no installed app accepts plain-text shares; in either case nothing is started.
        if (getActivity() != null)
        {
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null)
            {
                startActivity(chooserIntent);
            }
        }
    }

    @BindView(R.id.ad_view)
    AdView mAdView;

    private Unbinder mUnbinder;
}
