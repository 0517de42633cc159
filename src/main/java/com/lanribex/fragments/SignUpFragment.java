/*
 * Signs a user up through Truecaller, Google or Facebook, or hands off to mobile-number entry, on
 * a screen that also shows an auto-scrolling onboarding pager and a terms-and-privacy notice. Each
 * social path starts from a card tap or an activity result, arrives in onActivityResult, and ends
 * in an enqueued Retrofit call whose response is handled the same way by every provider. On a 200
 * response the handler stores the authorization header and user details, then asks the host
 * activity for coach marks. The tag on termsConditionsLayout is the shared agreement flag that
 * gates every login button. loaderDialog is also shared, and is replaced or dismissed by whichever
 * step runs next.
 */
package com.lanribex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.VerificationActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.FacebookSignUpDetails.FacebookSignUpModel;
import com.lanribex.models.GoogleSignUpDetails.GoogleSignUpModel;
import com.lanribex.models.TrueCallerDetails.TrueCallerDetails;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.lanribex.viewpager.AutoScrollViewPager;
import com.lanribex.viewpager.tabs.ThreeTabAdapter;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.ServerProtocol;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives Truecaller profile callbacks through ITrueCallback and its own click events through
 * View.OnClickListener. The host activity must be a VerificationActivity, because both the
 * mobile-login click and every successful sign-up cast getActivity() to that type.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener,ITrueCallback{
    LinearLayout termsConditionsLayout;
    LinearLayout mobileLoginLayout;
    TextViewAvenirNextMedium termsTextView;
    ImageView termsRadioButton;
    RetrofitApiInterface apiService;
    /**
     * Keeps the most recent in-flight request for each provider; each field is reassigned on every
     * new attempt.
     */
    Call<UserDetails> trueCallerCall,googleCall,facebookCall;
    /**
     * Set only by onSuccessProfileShared and read by signUpWithTrueCaller; both are null until a
     * profile has been shared.
     */
    String trueCallerPayload,trueCallerSignature;
    AutoScrollViewPager onboardingViewPager;
    SignInButton googleSignInButton;
    GoogleApiClient googleSignInClient;
    private LoginButton facebookLoginButton;
    private CallbackManager facebookCallbackManager;
    private AccessToken facebookAccessToken;
    /**
     * Filled by the Facebook login callback registered in loginWithFacebook; signUpWithFacebook
     * refuses to send a request while it is null.
     */
    String facebookUserId;
    /**
     * Holds the single progress dialog on screen. Success handlers dismiss it through hideLoader
     * and show a new one, while error handlers dismiss it directly.
     */
    Dialog loaderDialog;
    LinearLayout loaderLayout;
    ImageView loaderImage;
    CardView facebookCard,googleCard;
    private FirebaseRemoteConfig remoteConfig;
    LinearLayout socialLoginLayout,googleFacebookLoginLayout;
    /**
     * Read from preferences in onCreateView; any non-empty value hides the social login section.
     */
    String referralCode;

    @Override
    public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
        // Stores the signed payload and signature so that the Truecaller branch of
        // onActivityResult can send them to the server via signUpWithTrueCaller.
        trueCallerPayload=trueProfile.payload;
        trueCallerSignature=trueProfile.signature;
        AppLogger.d("TrueCaller_Success","TrueCaller login error"+trueProfile);
    }

    @Override
    public void onFailureProfileShared(@NonNull TrueError trueError) {
        // A failure only logs the error type and details, so the stored payload and signature keep
        // whatever values they already had.
        AppLogger.d("TrueCaller","onFailureProfileShared: "+trueError.getErrorType());
        AppLogger.d("TrueCaller","trueError.toString: "+trueError.toString());
    }
    @Override
    public void onVerificationRequired() {
        AppLogger.d("onFailureProfileShared","onFailureProfileShared: ");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initFacebookSdk runs here rather than in onCreateView because it needs
        // facebookLoginButton, which onCreateView has already bound by this point.
        super.onActivityCreated(savedInstanceState);
        initFacebookSdk();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook callback manager first. This lets the callback
        // registered in loginWithFacebook store facebookUserId before the Facebook branch below
        // calls signUpWithFacebook. facebookCallbackManager must already exist, which
        // onActivityCreated guarantees.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Truecaller
        if (requestCode == 100 &&  resultCode == Activity.RESULT_OK) {
            // The result is handed to the SDK before signUpWithTrueCaller builds its request from
            // the payload and signature that onSuccessProfileShared stores.
            TrueSDK.getInstance().onActivityResultObtained(getActivity(), resultCode, data);
            signUpWithTrueCaller();
            hideLoader(loaderDialog);
            // The request above is only enqueued, so this dialog is the one its callback later
            // dismisses or replaces once the response arrives on the main thread.
            loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
            trackAction("Truecaller Login");
            AppLogger.d("TrueCaller","TrueCaller login ");


        } else if (requestCode == 100 &&  resultCode == Activity.RESULT_CANCELED) {
            TrueSDK.getInstance().onActivityResultObtained(getActivity(), resultCode, data);
            trackAction("Truecaller Skip");
            // When the user skips Truecaller, the phone-number hint picker is offered instead.
            initCredentialsClient();
            AppLogger.d("TrueCaller","TrueCaller login Else ");
        }
        // Google signin
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the startActivityForResult call made by the Google card click
            // handler.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // handleGoogleSignIn only enqueues the server call, so the loader shown next stays up
            // until that call's callback runs.
            handleGoogleSignIn(task);
            hideLoader(loaderDialog);
            loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
            AppLogger.d("TrueCaller","TrueCaller Google ");

        } else if (requestCode == 1 &&  resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.google_failure_text));
            AppLogger.d("TrueCaller","TrueCaller Google Else ");
        }
        // Facebook Sign in
        if (requestCode == 64206 &&  resultCode == Activity.RESULT_OK) {
            // Fb
            signUpWithFacebook();
            hideLoader(loaderDialog);
            loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
            AppLogger.d("TrueCaller","TrueCaller Facebook ");
        }


    }
    /**
     * Builds a separate Google API client holding only the Credentials API and immediately
     * launches the phone hint picker with it. The auto-manage id 0 differs from the id 1 used by
     * initGoogleSignInClient, because one activity cannot auto-manage two clients under the same
     * id. Connection failures are ignored, and any exception during setup is logged and swallowed.
     */
    private  void initCredentialsClient() {
        try {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getContext());
            builder.addApi(Auth.CREDENTIALS_API);
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                }
            };

            builder.enableAutoManage(getActivity(), 0, connectionFailedListener);
            googleHintClient = builder.build();
            requestPhoneHint();
        } catch (Exception e) {
            AppLogger.e("TrueCaller", "signInResult:failed code=" + e.getMessage());
        }
    }

    /**
     * Builds a request for phone numbers only, since email identifiers are turned off, and shows a
     * picker with a cancel button. The picker is launched as an IntentSender under request code
     * 1001 with no fill-in intent data or flags. It depends on googleHintClient having just been
     * assigned by initCredentialsClient, and any exception is logged rather than thrown.
     */
    private void requestPhoneHint() {
        try {
            HintRequest hintRequest = (new HintRequest.Builder())
                    .setHintPickerConfig((new CredentialPickerConfig.Builder())
                            .setShowCancelButton(true)
                            .build())
                    .setPhoneNumberIdentifierSupported(true)
                    .setEmailAddressIdentifierSupported(false)
                    .build();
            PendingIntent hintPickerIntent = Auth.CredentialsApi.getHintPickerIntent(googleHintClient, hintRequest);
            startIntentSenderForResult(hintPickerIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null);

        } catch (Exception e) {
            AppLogger.e("handleSignInStatusCode", "signInResult:failed code=" + e.getMessage());
        }
    }

    /**
     * Assigned only in initCredentialsClient and read only by requestPhoneHint.
     */
    GoogleApiClient googleHintClient;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.terms_conditions_layout:
                // The tag is an Integer, either 1 (agreed) or 0 (disagreed), and onCreateView
                // starts it at 1. Tapping flips it and swaps the radio image to match, and only
                // the change to disagree is reported to analytics.
                Integer integer = (Integer) termsConditionsLayout.getTag();
                if (integer == 1) {
                    Analytics.sendCategoryEvent(LanriBexApplication.Companion.getAppContext(), "UCTA", Analytics.Category.ACTION, "Login Disagree", "User disagrees to TnCs during signup");
                    termsConditionsLayout.setTag(0);
                    termsRadioButton.setBackgroundResource(R.drawable.radio_unselected_old);
                    termsRadioButton.setImageResource(android.R.color.transparent);
                } else {
                    termsConditionsLayout.setTag(1);
                    termsRadioButton.setBackgroundResource(R.drawable.blue_circle_bg);
                    termsRadioButton.setImageResource(R.drawable.ic_done24dp);
                }
                break;
            case R.id.loginwithMobile:
                // Mobile login goes ahead only when the agreement tag is 1; otherwise the user
                // sees a toast asking them to agree to the terms.
                if ((Integer) termsConditionsLayout.getTag() == 1) {

                    ((VerificationActivity) getActivity()).showWelcomeFragment();
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.terms_n_condition_disagree_text));
                }
                break;



        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_number_fragment_layout, container, false);
        Analytics.sendCategoryEvent(getContext(), "Screen View", Analytics.Category.SCREEN, "Sign Up", "User views sign me up screen");
        termsConditionsLayout = view.findViewById(R.id.terms_conditions_layout);
        mobileLoginLayout = view.findViewById(R.id.loginwithMobile);
        // Sets the sendSpecialOffer preference to true every time this view is created.
        AppPreferences.getInstance().putBoolean(getContext(),"sendSpecialOffer",true);
        termsConditionsLayout.setOnClickListener(this);
        mobileLoginLayout.setOnClickListener(this);
        termsRadioButton = view.findViewById(R.id.terms_conditions_radio_button);
        // The terms start out agreed, so every login path works until the user taps to disagree.
        termsConditionsLayout.setTag(1);


        // A single API interface, built for the app's base URL, serves all three provider sign-up
        // calls.
        apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        loaderLayout = (LinearLayout)view.findViewById(R.id.loader_layout);
        loaderImage = (ImageView) view.findViewById(R.id.loader);

        facebookCard = (CardView) view.findViewById(R.id.fb_card);
        googleCard = (CardView)view.findViewById(R.id.google_card);
        // facebook
        facebookLoginButton = (LoginButton) view.findViewById(R.id.facebook_login_button);
        // google
        googleSignInButton = (SignInButton) view.findViewById(R.id.google_sign_in_button);
        // social login layout
        socialLoginLayout = (LinearLayout)view.findViewById(R.id.social_login_main_layout);
        googleFacebookLoginLayout = view.findViewById(R.id.google_facebook_login_layout);

        //deeplink bundle
        Intent intent1 = getActivity().getIntent();
        boolean deeplinkRegistration = intent1.getBooleanExtra("comingFromDeeplink", false);


        //Firebase remoteConfig
        remoteConfig = LanriBexApplication.getInstance().getRemoteConfig();
        // if referral code is not null and not empty then hide social login layout
        referralCode = AppPreferences.getInstance().getString(getActivity(),"referralCode");

        // Must run after socialLoginLayout, remoteConfig and referralCode are all assigned above,
        // since it reads all three.
        updateSocialLoginVisibility();


        String termsAndCondition = getString(R.string.terms_and_conditions_new);
        String privacyPolicy = getString(R.string.privacy_policy_new);
        // Both labels are formatted into one sentence, and indexOf then finds the first place each
        // appears. For example, if the sentence were "Agree to T and P" with label "T", termsIndex
        // would be 9 and the span would cover 9 to 10. Each label must appear in the formatted
        // text, because a missing one gives -1, which setSpan rejects.
        String fullString = getString(R.string.tnc_pp, termsAndCondition, privacyPolicy);
        int termsIndex = fullString.indexOf(termsAndCondition);
        int privacyIndex = fullString.indexOf(privacyPolicy);
        Spannable completeText = new SpannableString(fullString);


        onboardingViewPager = (AutoScrollViewPager) view.findViewById(R.id.onboarding_viewpager);
        termsTextView = (TextViewAvenirNextMedium) view.findViewById(R.id.terms_and_condition_text);
        Analytics.sendCategoryEvent(LanriBexApplication.Companion.getAppContext(), "Screen View", Analytics.Category.SCREEN, "Walkthrough", "Opens first onboarding walkthrough screen");

        //To add desired spannable in the desired portion of the string, in this case color of the span and text apart from the normal text

        ClickableSpan termsClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the terms page on the web base URL, with the current theme preference
                // added as a query parameter.
                AppUtils2.getInstance().maskText(getActivity(), AppUtils2.getWebBaseUrl() + "terms.html?theme=" + AppUtils.getThemePreference(getContext()));
            }
        };
        ClickableSpan privacyClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppUtils2.getInstance().maskText(getActivity(), AppUtils2.getWebBaseUrl() + "privacy-policy.html?theme=" + AppUtils.getThemePreference(getContext()));
            }
        };

        // Each label gets three spans over the same range: a click target, bold styling and a
        // fixed colour. SPAN_EXCLUSIVE_EXCLUSIVE stops these spans from growing over text typed at
        // either edge.
        completeText.setSpan(privacyClickable, privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeText.setSpan(new StyleSpan(Typeface.BOLD), privacyIndex, privacyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2d2542)), privacyIndex, privacyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        completeText.setSpan(termsClickable, termsIndex, termsIndex + termsAndCondition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeText.setSpan(new StyleSpan(Typeface.BOLD), termsIndex, termsIndex + termsAndCondition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2d2542)), termsIndex, termsIndex + termsAndCondition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        termsTextView.setText(completeText);

        //Fb Login
        facebookCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Integer) termsConditionsLayout.getTag() == 1) {
                    if (view == facebookCard) {
                        trackAction("Facebook Login");
                        // Any existing Facebook session is logged out first, so the button always
                        // starts a new login, and the user id the callback stores belongs to this
                        // attempt.
                        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        // The login callback is registered on every tap before the hidden
                        // LoginButton is clicked. The login it starts comes back through
                        // onActivityResult.
                        loginWithFacebook();
                        facebookLoginButton.performClick();
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.terms_n_condition_disagree_text));
                }
            }
        });


        // Google
        initGoogleSignInClient();
        googleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Integer) termsConditionsLayout.getTag() == 1) {
                    // The null check covers the case where initGoogleSignInClient failed, so a tap
                    // then only passes the terms check and does nothing else.
                    if (view == googleCard && googleSignInClient != null) {

                        trackAction("Google Login");
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleSignInClient);
                        startActivityForResult(signInIntent, 1);
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.terms_n_condition_disagree_text));
                }
            }
        });


        ThreeTabAdapter m_tabAdapter = new ThreeTabAdapter(getChildFragmentManager());
        onboardingViewPager.setAdapter(m_tabAdapter);
        // The pager keeps one page on each side in memory, advances every 2000 ms and loops back
        // from the last page to the first. The tab strip follows it as page indicators.
        onboardingViewPager.setOffscreenPageLimit(1);
        onboardingViewPager.startAutoScroll();
        onboardingViewPager.setInterval(2000);
        onboardingViewPager.setCycle(true);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.onboard_tabs);
        tabLayout.setupWithViewPager(onboardingViewPager, true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the fragment goes away stops its window
        // from outliving the activity.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }

    }

    /**
     * Sends the stored Truecaller payload and signature to the server, and on a 200 response runs
     * the shared success steps. Those steps are: swap the loader, record the sign-up type, send
     * notification settings, reset the notification preferences, store the authorization header if
     * present, save the user details and fetch coach marks. Any other status, or a network
     * failure, shows a fallback toast, reports an API error and hides both loaders. A network
     * failure is reported with code "500" whatever the actual cause.
     */
    public void signUpWithTrueCaller() {

        TrueCallerDetails trueCallerDetails = new TrueCallerDetails(trueCallerPayload, trueCallerSignature);
        trueCallerCall = apiService.getTrueCallerDetails(AppUtils2.buildAuthParams(getActivity()), trueCallerDetails);
        trueCallerCall.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // Only 200 counts as success here; any other status falls through to the else
                // branch, including other 2xx codes.
                if (response != null && response.code() == 200) {
                    hideLoader(loaderDialog);
                    loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
                    String authorization = response.headers().get("authorization");
                    UserDetails userDetails = response.body();
                    trackSignupType("Truecaller");
                            Analytics.sendNotificationSettings(getActivity(), userDetails.getUserUniqueId());
                            enableNotifications();
                            // The stored authorization is overwritten only when the response
                            // carries that header, so an older value survives a response that
                            // lacks it.
                            if(authorization!=null)
                            {
                                AppPreferences.getInstance().putString(getActivity(), "authorization", authorization);
                            }
                            AppUtils2.getInstance().saveUserDetails(getActivity(), userDetails);
                            ((VerificationActivity) getActivity()).fetchCoachMarks(userDetails);


                }
                else{


                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
                    trackApiError("Truecaller", response.code() + "");
                    loaderDialog.dismiss();
                    loaderLayout.setVisibility(View.GONE);

                }


            }
            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {

                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
                trackApiError("Truecaller", "500");
                loaderDialog.dismiss();
                loaderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends an APIError analytics event tagged as a login with its channel. The code is the HTTP
     * status, "500" for a network failure, or "Other" when the Google client could not be built.
     */
    private void trackApiError(String channel, String code) {
        HashMap<String, Object> analyticsParams = new HashMap<>();
        analyticsParams.put("type", "Login");
        analyticsParams.put("channel", channel);
        analyticsParams.put("responseCode", code);
        Analytics.sendAnalyticsData(getActivity(), "APIError", analyticsParams);
    }

    /**
     * Records a user action such as a login button tap under the UCTA event name.
     */
    private void trackAction(String action) {
        HashMap<String, Object> analyticsParams = new HashMap<>();
        analyticsParams.put("action", action);
        Analytics.sendAnalyticsData(getActivity(), "UCTA", analyticsParams);
    }


    /**
     * Extracts the account from the completed sign-in task; a failed task throws ApiException,
     * which is only logged with its status code. Note that gmail holds the ID token and idToken
     * holds the email, and the request model is built from gmail. The request is skipped with a
     * toast only when both values are null. Otherwise it goes to the server and is handled like
     * the Truecaller call, with two additions: the isAdded check, and a 406 branch that shows the
     * server's message.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            String gmail = acct.getIdToken();
            String idToken = acct.getEmail();
            GoogleSignUpModel googleSignUpModel = new GoogleSignUpModel(gmail);
            if (gmail == null && idToken == null) {
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));

            } else {

                googleCall = apiService.getGoogleSignUp(AppUtils2.buildAuthParams(getActivity()), googleSignUpModel);
                googleCall.enqueue(new Callback<UserDetails>() {
                    @Override
                    public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                        // A response that arrives after the fragment is detached is ignored
                        // entirely, so no preference or activity call runs against a missing host.
                        if (isAdded()) {
                            if (response != null && response.code() == 200) {
                                hideLoader(loaderDialog);
                                loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
                                String authorization = response.headers().get("authorization");
                                UserDetails userDetails = response.body();
                                trackSignupType("Google");
                                        Analytics.sendNotificationSettings(getActivity(), userDetails.getUserUniqueId());
                                        enableNotifications();
                                        if(authorization!=null)
                                        {
                                            AppPreferences.getInstance().putString(getActivity(), "authorization", authorization);
                                        }
                                        AppUtils2.getInstance().saveUserDetails(getActivity(), userDetails);
                                        ((VerificationActivity) getActivity()).fetchCoachMarks(userDetails);



                            } else if (response != null && response.code() == 406) {
                                try {
                                    // On 406 the error body is parsed as JSON, and its message
                                    // field is shown as the toast. A body that cannot be read or
                                    // parsed is only printed.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                trackApiError("Google", response.code() + "");
                                loaderDialog.dismiss();
                                loaderLayout.setVisibility(View.GONE);
                                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
                                // After a failed server sign-up, the Google account is signed out
                                // so that the next tap offers account selection again.
                                signOutGoogle();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<UserDetails> call, Throwable t) {
                        ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
                        trackApiError("Google", "500");
                        loaderDialog.dismiss();
                        loaderLayout.setVisibility(View.GONE);
                        signOutGoogle();
                    }
                });
            }

        } catch (ApiException e) {
            AppLogger.e("handleSignInStatusCode", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Besides the Signup analytics event, the provider name is saved as loginType in preferences.
     */
    private void trackSignupType(String signupType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", signupType);
        Analytics.sendAnalyticsData(getActivity(), "Signup", params);
        AppPreferences.getInstance().putString(getActivity(), "loginType", signupType);
    }



    /**
     * Sends the Facebook user id together with the SDK's default Graph API version. With no user
     * id, for example when the login callback never succeeded, only a toast is shown and no
     * request is made. Response handling matches the Google flow, except that a failure logs the
     * user out of Facebook rather than signing out of Google.
     */
    private void signUpWithFacebook() {
        String apiVersion = ServerProtocol.getDefaultAPIVersion();
        FacebookSignUpModel facebookSignUpModel = new FacebookSignUpModel(facebookUserId, apiVersion);
        if (facebookUserId == null) {

            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
            AppLogger.d("ApiVersion", "ApiVersion is:" + apiVersion);
        } else {

            facebookCall = apiService.getFacebookSignUp(AppUtils2.buildAuthParams(getActivity()), facebookSignUpModel);
            facebookCall.enqueue(new Callback<UserDetails>() {
                @Override
                public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                    if (isAdded()) {
                        if (response != null && response.code() == 200) {
                            hideLoader(loaderDialog);
                            loaderDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
                            String authorization = response.headers().get("authorization");
                            UserDetails userDetails = response.body();
                            trackSignupType("Facebook");
                                    Analytics.sendNotificationSettings(getActivity(), userDetails.getUserUniqueId());
                                    enableNotifications();
                                    if(authorization!=null)
                                    {
                                        AppPreferences.getInstance().putString(getActivity(), "authorization", authorization);
                                    }
                                    AppUtils2.getInstance().saveUserDetails(getActivity(), userDetails);
                                    ((VerificationActivity) getActivity()).fetchCoachMarks(userDetails);

                        } else if (response != null && response.code() == 406) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getContext().getString(R.string.login_with_other));
                            trackApiError("Facebook", response.code() + "");
                            loaderDialog.dismiss();
                            loaderLayout.setVisibility(View.GONE);
                            logOutFacebook();

                        }
                    }

                }

                @Override
                public void onFailure(Call<UserDetails> call, Throwable t) {
                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(),R.layout.custom_fail_toast,getContext().getString(R.string.login_with_other));
                    trackApiError("Facebook", "500");
                    loaderDialog.dismiss();
                    loaderLayout.setVisibility(View.GONE);
                    logOutFacebook();
                }
            });
        }
    }
    /**
     * Dismissing the dialog is skipped while the activity is missing or finishing, but the loader
     * layout is made visible in every case.
     */
    public void hideLoader(Dialog dialog) {
        // show the loader layout and dismiss the given dialog
        loaderLayout.setVisibility(View.VISIBLE);
        if (getActivity() != null && !getActivity().isFinishing()) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Runs on every successful sign-up, so any earlier opt-outs for these three notification types
     * are overwritten.
     */
    private void enableNotifications() {
        // By default all notifications will be re enabled
        AppPreferences.getInstance().putString(getActivity(),"notifySms","yes");
        AppPreferences.getInstance().putString(getActivity(),"notifyPromo","yes");
        AppPreferences.getInstance().putString(getActivity(),"notifyContest","yes");
    }
    /**
     * The section is hidden in two cases. The first is when remote config exists, its last fetch
     * status is -1 and the showSocialLogin flag is false. The second is when a non-empty referral
     * code is stored. Nothing here makes the section visible again, so its starting visibility
     * comes from the layout.
     */
    private void updateSocialLoginVisibility(){
        if (remoteConfig!=null) {
            if(remoteConfig.getInfo().getLastFetchStatus()==-1 && remoteConfig.getBoolean("showSocialLogin")== false ){
                socialLoginLayout.setVisibility(View.GONE);
            }
        }
        // When there is a referral code available, hide social login for this user
        if(!TextUtils.isEmpty(referralCode) ){
            socialLoginLayout.setVisibility(View.GONE);
        }
    }
    // logout from facebook
    private void logOutFacebook() {
        // Logging out is attempted only while a current access token exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }
    /**
     * Runs only while the client is connected. After signing out, it disconnects and reconnects so
     * the same client can be used for the next attempt. googleSignInClient must not be null; this
     * holds because only the Google callbacks call this method, and those follow a tap that
     * required a built client.
     */
    private void signOutGoogle() {
        if (googleSignInClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleSignInClient);
            googleSignInClient.disconnect();
            googleSignInClient.connect();
        }
    }


    private void loginWithFacebook() {
        // Requests the public profile and email permissions. On success, the token and its user id
        // are stored for signUpWithFacebook; cancel does nothing and errors are only logged.
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email"));
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                facebookAccessToken = loginResult.getAccessToken();
                facebookUserId = facebookAccessToken.getUserId();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                AppLogger.d("FacebookError", "facebook login error" + exception);
            }
        });
    }

    //facebook sdk
    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        // Binding the button to this fragment sends the login result to this fragment's
        // onActivityResult, where the callback manager picks it up.
        facebookLoginButton.setFragment(this);
    }

    // init google sign in client
    private void initGoogleSignInClient() {

        try {
            // Requests an ID token for the configured key as well as the email address. These are
            // the two values handleGoogleSignIn later reads from the account.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.googleLogin_key))
                    .requestEmail()
                    .build();

            GoogleApiClient.Builder builder1 = new GoogleApiClient.Builder(getContext());
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(@NonNull com.google.android.gms.common.ConnectionResult connectionResult) {
                    AppLogger.d("ConnectionResult", "ConnectionResult error" + connectionResult);
                }
            };
            // Auto-managed under id 1, so the client connects and disconnects with the activity's
            // lifecycle. Connection failures are only logged.
            builder1.enableAutoManage(getActivity(), 1, connectionFailedListener);
            builder1.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            googleSignInClient = builder1.build();
        } catch (Exception e) {
            trackApiError("Google", "Other");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A connected client is released from auto-management and disconnected when the fragment
        // pauses. onStop repeats this, but its isConnected check makes the repeat do nothing.
        if (googleSignInClient != null) {
            if (googleSignInClient.isConnected()) {
                googleSignInClient.stopAutoManage(getActivity());
                googleSignInClient.disconnect();
            }
        }
        onboardingViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the paging that onPause stopped.
        onboardingViewPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleSignInClient != null) {
            if (googleSignInClient.isConnected()) {
                googleSignInClient.stopAutoManage(getActivity());
                googleSignInClient.disconnect();
            }
        }
    }
}
