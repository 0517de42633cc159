/*
 * Lets the user link a Facebook or Google account to their app account, with the bonus amount
 * shown on screen. Tapping a card starts that provider's login flow. Results return through
 * onActivityResult, which sends Facebook results to the callback manager and Google results to
 * handleSignInStatusCode; both paths then post the provider credential to the backend. A 200 reply
 * stores the returned authorization header and user details and leaves through finishLinking. A
 * 409 shows the server message and re-reads the account via refreshUserDetails, and a 406 shows
 * the message and signs that provider out. onCreate must build the Google client and callback
 * manager before any card tap uses them.
 */
package com.lanribex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.models.FacebookSignUpDetails.FacebookSignUpModel;
import com.lanribex.models.GoogleSignUpDetails.GoogleSignUpModel;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Linking social account activity.
 */
public final class LinkSocialAccountActivity extends BaseLanguageActivity {
    /**
     * Used when starting the Google sign-in intent and matched again in onActivityResult; it must
     * stay different from 64206, the code that routes to the Facebook link call.
     */
    private final int googleSignInRequestCode = 1;
    private ImageView backIcon;
    private TextView coinEarnText;
    private TextView doLaterText;
    private CardView facebookCard;
    private CardView googleCard;
    private TextView loginUsingMobileText;
    /**
     * Created in initFacebookCallbackManager; it must exist before setupFacebookLoginButton
     * registers against it and before onActivityResult forwards results to it.
     */
    private CallbackManager callbackManager;
    private LoginButton facebookLoginButton;
    private SignInButton googleSignInButton;
    private RetrofitApiInterface apiService;
    /**
     * Set only through the Facebook login success callback; linkFacebookAccount refuses to call
     * the backend while it is null.
     */
    private String facebookUserId;
    private AccessToken accessToken;

    /**
     * Built in setupGoogleSignIn with auto-management, so its connection follows the activity
     * lifecycle; shared by sign-in, sign-out and refreshUserDetails.
     */
    private GoogleApiClient googleApiClient;
    private Call<UserDetails> facebookLinkCall;
    private Call<UserDetails> googleLinkCall;
    /**
     * True when the launching intent carries comingFromDeeplink; finishLinking then returns
     * RESULT_OK to the caller instead of opening HomeScreen.
     */
    private boolean fromDeeplink;

    /**
     * Runs on every Facebook card tap, so each attempt gets a freshly registered callback. Logout
     * happens only when both a current token and a current profile exist; a token alone is left in
     * place here.
     */
    private void resetFacebookLogin() {
        // log out of any existing Facebook session before setting up the login button
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null)
            com.facebook.login.LoginManager.getInstance().logOut();
        setupFacebookLoginButton();
    }

    /**
     * Used after a 406 reply; unlike resetFacebookLogin, it needs only a current access token
     * before logging out.
     */
    private void logOutFacebook() {
        if (AccessToken.getCurrentAccessToken() != null) {
            com.facebook.login.LoginManager.getInstance().logOut();
        }
    }

    /**
     * Asks for public_profile and email. On success only the user ID from the returned token is
     * kept. Cancel does nothing and errors are only logged, so neither stores an ID for the link
     * call.
     */
    private void setupFacebookLoginButton() {
        //setup login button
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email"));
        if (facebookLoginButton != null)
            facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    accessToken = loginResult.getAccessToken();
                    setFacebookUserId(accessToken != null ? accessToken.getUserId() : null);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    AppLogger.logDebug("FacebookError", "facebook login error" + error);
                }
            });
    }

    /**
     * After a 406 reply, clears the Google account and cycles the connection so the client is
     * connected again for the next attempt; it does nothing if the client is missing or not
     * connected.
     */
    private void signOutGoogle() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleApiClient);
                googleApiClient.disconnect();
                googleApiClient.connect();
            }
        }
    }

    /**
     * The SDK is initialised before the callback manager and the login manager are used by this
     * screen.
     */
    private void initFacebookCallbackManager() {
        com.facebook.FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create(); //create a callbackManager to handle login responses
    }

    /**
     * Requests an ID token for the client ID held in the googleLogin_key string, plus the email.
     * enableAutoManage with client ID 0 ties connect and disconnect to this activity's lifecycle
     * and sends unresolved connection failures to the shared logger.
     */
    private void setupGoogleSignIn() {
        GoogleSignInOptions.Builder gsol = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsol.requestIdToken(getString(R.string.googleLogin_key));
        gsol.requestEmail();
        GoogleSignInOptions googleSignInOptions = gsol.build();
        GoogleApiClient.Builder gacl = new GoogleApiClient.Builder(this);
        GoogleConnectionFailureLogger googleConnectionFailureLogger = GoogleConnectionFailureLogger.INSTANCE;
        gacl.enableAutoManage(this, 0, googleConnectionFailureLogger);
        gacl.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions);
        googleApiClient = gacl.build();
    }

    /**
     * Posts the Facebook user ID, together with the SDK's default Graph API version, to the link
     * endpoint.
     */
    private void linkFacebookAccount() {
        String apiVersion = com.facebook.internal.ServerProtocol.getDefaultAPIVersion();
        FacebookSignUpModel facebookSignUpModel = new FacebookSignUpModel(facebookUserId, apiVersion);
        // A null ID means no login success was recorded; the user is told to try another method
        // and no request is sent.
        if (facebookUserId == null) {
            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.login_with_other));
            AppLogger.logDebug("ApiVersion", "ApiVersion is:" + apiVersion);
            return;
        }
        facebookLinkCall = apiService.getLinkFacebookLogin(AppUtils2.buildAuthParams(this), facebookSignUpModel);
        if (facebookLinkCall != null) {
            facebookLinkCall.enqueue(new Callback<UserDetails>() {
                @Override
                public void onFailure(Call<UserDetails> call, Throwable t) {
                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.link_with_other));
                }

                @Override
                public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                    // A present authorization header replaces the stored one before user details
                    // are saved, so later calls use it. The bonus toast, the analytics event and
                    // the exit follow.
                    if (response.code() == 200) {
                        String headerApiKey = response.headers().get("authorization");
                        UserDetails userDetails = response.body();
                        if (headerApiKey != null)
                            AppPreferences.getInstance().putString(LinkSocialAccountActivity.this, "authorization", headerApiKey);
                        AppUtils2.getInstance().saveUserDetails(LinkSocialAccountActivity.this, userDetails);
                        ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast, getString(R.string.coin_credited_in_your_account));
                        trackSocialLink("Facebook");
                        finishLinking();
                    } else if (response.code() == 409) {
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        refreshUserDetails();
                    } else if (response.code() == 406) {
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        logOutFacebook();
                    }

                }
            });
        }
    }

    /**
     * Single exit path, used by success replies, refreshUserDetails, back press and the do-later
     * text.
     */
    private void finishLinking() {
        // The profile with email is sent only when either stored handle flag is true.
        if (AppPreferences.getInstance().getBooleanValue(this, "hasFacebookHandle") || AppPreferences.getInstance().getBooleanValue(this, "hasGoogleHandle")) {
            Analytics.sendUserProfileWithEmail(this);
        }
        // A deep-link caller gets RESULT_OK; otherwise HomeScreen is opened. In both cases this
        // screen finishes.
        if (fromDeeplink) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, HomeScreen.class));
        }
        finish();
    }

    /**
     * Called after a 409 to learn which handles the account already has. A Google handle signs the
     * client out, ignoring any error, and finishes. A Facebook handle saves the fresh details and
     * finishes. Non-200 replies and accounts with neither handle leave the user here, and a null
     * body shows a generic failure toast.
     */
    public final void refreshUserDetails() {
        apiService.userDetailsCall(AppUtils2.buildAuthParams(this)).enqueue(new Callback<UserDetails>() {
            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
            }

            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (response.code() == 200) {
                    UserDetails userDetails = response.body();
                    if (userDetails != null) {
                        if (userDetails.getHasGoogleHandle()) {
                            try {
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                            } catch (Exception ignored) {
                            }
                            finishLinking();
                        }

                        if (userDetails.getHasFacebookHandle()) {
                            AppUtils2.getInstance().saveUserDetails(LinkSocialAccountActivity.this, userDetails);
                            finishLinking();
                        }
                    } else
                        ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first. That dispatch runs the login
        // callback that sets facebookUserId, so the Facebook link call below must stay after it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Google results are handled only for this request code with RESULT_OK; a cancelled picker
        // does nothing.
        if (requestCode == googleSignInRequestCode && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInStatusCode(task, this);
        }

        // Only a RESULT_OK result with request code 64206 triggers the Facebook link call.
        if (requestCode == 64206 && resultCode == RESULT_OK)
            linkFacebookAccount();
    }

    @Override
    public void onBackPressed() {
        // Back and the do-later text both leave through finishLinking, so skipping still opens
        // HomeScreen or returns RESULT_OK to a deep-link caller.
        finishLinking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_google_facebook_account);
        AppUtils2.setStatusBarColor(LinkSocialAccountActivity.this, R.color.color_ffffff, true);
        backIcon = findViewById(R.id.backIcon);
        coinEarnText = findViewById(R.id.coinEarn);
        doLaterText = findViewById(R.id.i_ll_do_later);
        loginUsingMobileText = findViewById(R.id.login_using_mobile);
        // Each text view is filled only if the layout contains it.
        if (coinEarnText != null)
            coinEarnText.setText(AppUtils.formatNumberWithSeparators(AppUtils.getSocialAccountLinkBonus2()));
        if (loginUsingMobileText != null)
            loginUsingMobileText.setText(getString(R.string.login_using_mobile, AppUtils.getPromoExpiryDate()));
        facebookLoginButton = findViewById(R.id.facebook_login_button);
        googleSignInButton = findViewById(R.id.google_sign_in_button);
        if (doLaterText != null) {
            doLaterText.setOnClickListener(v -> onBackPressed());
        }

        if (backIcon != null) {
            backIcon.setOnClickListener(v -> onBackPressed());
        }
        facebookCard = findViewById(R.id.fb_card);
        googleCard = findViewById(R.id.google_card);
        // Both providers are prepared here, before any card tap can reach resetFacebookLogin or
        // startGoogleSignIn.
        setupGoogleSignIn();
        initFacebookCallbackManager();
        if (facebookCard != null) {
            // Each tap re-registers the callback and then clicks the Facebook login button from
            // code, so the card acts as the trigger.
            facebookCard.setOnClickListener(v -> {
                resetFacebookLogin();
                facebookLoginButton.performClick();
            });
        }

        if (googleCard != null) {
            googleCard.setOnClickListener(v -> startGoogleSignIn(LinkSocialAccountActivity.this));
        }
        // Created after the listeners are attached; it is only used from callbacks that run after
        // onCreate returns.
        apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        fromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);
        // remember the date on which the user saw this screen
        AppPreferences.getInstance().putString(this, "linkSocialShown", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        Analytics.sendCategoryEvent(this, "Screen View", Analytics.Category.SCREEN, "Account Linking", "User views Account Linking screen");
    }

    /**
     * Sends one Social Link analytics event whose type is the provider name passed in, Facebook or
     * Google.
     */
    private void trackSocialLink(String socialProvider) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "Social Link");
        hashMap.put("type", socialProvider);
        Analytics.sendAnalyticsData(this, "Social Link", hashMap);
    }

    /**
     * The Facebook success callback calls this; passing null makes the next linkFacebookAccount
     * call stop with a toast.
     */
    public final void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    /**
     * Signs out first, ignoring any exception, so the cached account is cleared and the picker is
     * shown again. The result returns to onActivityResult under googleSignInRequestCode.
     */
    private void startGoogleSignIn(Context context) {
        try {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        } catch (Exception ignored) {

        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    private void handleSignInStatusCode(Task<GoogleSignInAccount> task, Context context) {
        try {
            // Throws ApiException when sign-in failed; that is only logged with its status code,
            // and the user sees nothing.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String user_id = account.getIdToken();
            String user_name = account.getEmail();
            GoogleSignUpModel googleSignUpModel = new GoogleSignUpModel(user_id);
            // The request goes ahead when either the ID token or the email is present, but only
            // the token is put in the request model.
            if (user_id != null || user_name != null) {
                googleLinkCall = apiService.getLinkGoogleLogin(AppUtils2.buildAuthParams(this), googleSignUpModel);
                if (googleLinkCall != null) {
                    googleLinkCall.enqueue(new Callback<UserDetails>() {
                        @Override
                        public void onFailure(Call<UserDetails> call, Throwable t) {
                            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.login_with_other));
                        }

                        @Override
                        public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                            // Same handling as the Facebook path: store the header and details,
                            // show the toast, track Google and exit.
                            if (response.code() == 200) {
                                String headerApiKey = response.headers().get("authorization");
                                UserDetails userDetails = response.body();
                                if (headerApiKey != null)
                                    AppPreferences.getInstance().putString(LinkSocialAccountActivity.this, "authorization", headerApiKey);
                                AppUtils2.getInstance().saveUserDetails(LinkSocialAccountActivity.this, userDetails);
                                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast, getString(R.string.coin_credited_in_your_account));
                                trackSocialLink("Google");
                                finishLinking();
                            } else if (response.code() == 409) {
                                try {
                                    ResponseBody responseBody = response.errorBody();
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                refreshUserDetails();
                            } else if (response.code() == 406) {
                                try {
                                    ResponseBody responseBody = response.errorBody();
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, jsonObject.getString("message"));
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                                signOutGoogle();
                            } else if (response.code() == 500) {
                                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                                        getString(R.string.login_with_other));
                            }
                        }
                    });
                }
            } else {
                // Neither a token nor an email is present, so nothing is sent.
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.login_with_other));
            }
        } catch (ApiException e) {
            AppLogger.logWarning("handleSignInStatusCode", "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
