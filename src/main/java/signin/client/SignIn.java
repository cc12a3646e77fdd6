package signin.client;

import api.internal.base.Api;
import signin.internal.service.SignInClientImpl;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * The fundamental entry point of the mobile SignIn API.
 */
public final class SignIn {
    /**
     * Separate key objects give the public and internal APIs distinct client slots, even though
     * both are typed to SignInClientImpl.
     */
    public static final Api.ClientKeyOfClient<SignInClientImpl> CLIENT_KEY = new Api.ClientKeyOfClient<>();

    @ShowFirstParty
    public static final Api.ClientKeyOfClient<SignInClientImpl> CLIENT_KEY_INTERNAL = new Api.ClientKeyOfClient<>();

    public static final Api.SimpleClientBuilder<SignInClientImpl, SignInOptions> SIGN_IN_CLIENT_BUILDER = new SignInClientBuilder();

    // Building a client through the internal API is unsupported.
    public static final Api.SimpleClientBuilder<SignInClientImpl, Api.ApiOptions.NoOptions> SIGN_IN_INTERNAL_BUILDER = new UnavailableClientBuilder();

    /**
     * Include the user profile in the user info returned with sign in.
     * 基本信息
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");

    /**
     * Include the account email in the user info returned with sign in.
     * 邮箱
     */
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * Mobile SignIn API.
     */
    public static final Api<SignInOptions> SIGN_IN_API = new Api<>("SignIn.API", SIGN_IN_CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Any attempt to build a client for this API throws NoSuchMethodError.
     */
    public static final Api<Api.ApiOptions.NoOptions> SIGN_IN_INTERNAL_API = new Api<>("SignIn.INTERNAL_API", SIGN_IN_INTERNAL_BUILDER, CLIENT_KEY_INTERNAL);
}
