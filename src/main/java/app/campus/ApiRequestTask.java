/*
 * Turns one call description (path, optional verb, body, session tokens, extra headers) into an
 * HTTP request to the school API. It runs the request on the api's OkHttpClient and converts the
 * reply into an EdResponse with the code, data, message and refreshed tokens. create copies every
 * captured field into a new task bound to the given continuation, and invoke runs that copy's
 * invokeSuspend at once. invokeSuspend has no suspension point: it returns the EdResponse or
 * throws, and never returns the suspended marker.
 */
package app.campus;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class ApiRequestTask extends SuspendLambda implements Function2 {
    public final EcoleDirecteApi api;
    public final String path;
    public final String verb;
    public final C5.A_2 body;
    public final String token;
    public final String twoFactorToken;
    public final Map headers;

    public ApiRequestTask(EcoleDirecteApi api, String path, String verb, C5.A_2 body, String token, String twoFactorToken, Map headers, Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
        this.verb = verb;
        this.body = body;
        this.token = token;
        this.twoFactorToken = twoFactorToken;
        this.headers = headers;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String twoFactorToken = this.twoFactorToken;
        Map headers = this.headers;
        return new ApiRequestTask(this.api, this.path, this.verb, this.body, this.token, twoFactorToken, headers, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApiRequestTask)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        l4.M_2.z(outcome);
        Request.Builder requestBuilder = new Request.Builder();
        MediaType formMediaType = EcoleDirecteApi.FORM_MEDIA_TYPE;
        EcoleDirecteApi api = this.api;
        StringBuilder urlBuilder = new StringBuilder();
        String path = this.path;
        // Relative paths are resolved against the API base URL.
        urlBuilder.append(!i5.u_2.P(path, "http", false) ? "https://api.ecoledirecte.com/v3/".concat(path) : path);
        String verb = this.verb;
        String questionMark = "?";
        // A null verb adds nothing. Otherwise verbe=<verb> is appended after a separator, which is
        // ? or & depending on the i5.n_2.T check of the URL built so far.
        if(verb != null) {
            if(!i5.n_2.T(urlBuilder, '?')) {
                urlBuilder.append("?");
            }
            else {
                urlBuilder.append("&");
            }
            urlBuilder.append("verbe=");
            urlBuilder.append(verb);
        }
        // The literal v= is tested against the URL first. The fixed v parameter is appended, with
        // the same ? or & choice, only when that test fails.
        if(!i5.n_2.S(urlBuilder, "v=", false)) {
            if(!i5.n_2.T(urlBuilder, '?')) {
                urlBuilder.append(questionMark);
            }
            else {
                urlBuilder.append("&");
            }
            urlBuilder.append("v=4.103.2");
        }
        requestBuilder.e(urlBuilder.toString());
        requestBuilder.d(EcoleDirecteApi.buildBody(api, this.body));
        requestBuilder.b("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36");
        String token = this.token;
        // Null and empty tokens are both skipped, so no blank X-Token header is added. The
        // second-factor token below follows the same rule.
        if(token != null && token.length() != 0) {
            requestBuilder.b("X-Token", token);
        }
        String twoFactorToken = this.twoFactorToken;
        if(twoFactorToken != null && twoFactorToken.length() != 0) {
            requestBuilder.b("2FA-Token", twoFactorToken);
        }
        // Caller headers come after the fixed ones. The map must be non-null and hold String keys
        // and values, or the loop throws a NullPointerException or a ClassCastException.
        for(Map.Entry entry: (Set<Map.Entry>)this.headers.entrySet()) {
            requestBuilder.b(((String)entry.getKey()), ((String)entry.getValue()));
        }
        Request request = requestBuilder.a();
        OkHttpClient client = api.client;
        Response response = new RealCall(client, request).c();
        EdResponse edResponse;
        // Parsing runs inside try so that Q2.d_2.G gets the response on both paths. On failure it
        // receives the caught throwable, which is then rethrown as is. On success it receives null
        // once edResponse is built.
        try {
            ResponseBody responseBody = response.m;
            String bodyText;
            if(responseBody != null) {
                bodyText = responseBody.s();
            }
            else {
                bodyText = null;
            }
            // A missing body is parsed as the empty string instead of null.
            C5.m_2 json = JsonHelpers.parse(bodyText == null ? "" : bodyText);
            // The X-Code header takes precedence over the code in the body.
            String codeHeader = Response.b("X-Code", response);
            Integer headerCode;
            int code;
            // If the header is absent, or i5.u_2.Q yields null for it, the body's code member is
            // used, with response.d as its default.
            if(codeHeader != null && (headerCode = i5.u_2.Q(codeHeader)) != null) {
                code = headerCode;
            }
            else {
                code = JsonHelpers.asInt(JsonHelpers.getMember(json, "code"), response.d);
            }
            String message = JsonHelpers.asString(JsonHelpers.getMember(json, "message"), "");
            // An empty message is passed on as null.
            String nonEmptyMessage = message.length() == 0 ? null : message;
            C5.m_2 data = JsonHelpers.getMember(json, "data");
            String bodyToken = JsonHelpers.asString(JsonHelpers.getMember(json, "token"), "");
            // A non-empty token in the body takes priority over the X-Token header value. The
            // second-factor token is read only from its header.
            String responseToken = bodyToken.length() == 0 ? Response.b("X-Token", response) : bodyToken;
            String responseTwoFactorToken = Response.b("2FA-Token", response);
            edResponse = new EdResponse(code, data, nonEmptyMessage, responseToken, responseTwoFactorToken);
        }
        catch(Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                Q2.d_2.G(response, throwable);
            }
        }
        Q2.d_2.G(response, null);
        return edResponse;
    }
}
