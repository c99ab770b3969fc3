/*
 * Lazily created singleton HTTP client for the sandbox store API. The private constructor reads
 * the host from the udp.sandbox.url system property, or uses a built-in default, and prefixes each
 * endpoint path with host plus the version segment. For example, a host H turns the token path
 * into H/v1/oauth2/token. requestToken posts a login request to that endpoint and returns the
 * parsed AuthToken.
 */
package com.zenbevio.udp.udpsandbox.api;

import app.net.ApiClient;
import app.udp.sdk.core.common.net.HttpMethod;
import app.net.JsonModel;
import app.net.Response;

import com.zenbevio.udp.udpsandbox.AuthToken;
import com.zenbevio.udp.udpsandbox.account.PlayerLoginRequest;

public class SandboxApiClient extends ApiClient
{
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static SandboxApiClient instance;

    private static String apiVersion = "/v1";
    private static String tokenUrl = "/oauth2/token";

    // 订单
    private static String expressChargeUrl = "/player/store/orders/express-charge";
    private static String itemsSlugUrl = "/player/store/items/slug";
    private static String purchaseHistoriesUrl = "/player/store/purchase/histories";
    private static String consumeUrl = "/player/store/purchase/consume";

    /**
     * The endpoint fields are static and rewritten in place, so a second construction would prefix
     * them again; getInstance constructs only once.
     */
    private SandboxApiClient()
    { // 防止new
        super();
        String host = System.getProperty("udp.sandbox.url", "https://distribute.dashboard.zenbevio.com");
        tokenUrl = host + apiVersion + tokenUrl;
        expressChargeUrl = host + apiVersion + expressChargeUrl;
        itemsSlugUrl = host + apiVersion + itemsSlugUrl;
        purchaseHistoriesUrl = host + apiVersion + purchaseHistoriesUrl;
        consumeUrl = host + apiVersion + consumeUrl;
    }

    public static SandboxApiClient getInstance()
    {
        if (instance == null)
            instance = new SandboxApiClient();
        return instance;
    }

    public AuthToken requestToken(final PlayerLoginRequest param) {
        // Sent as a form-urlencoded POST, and the response data is parsed into AuthToken.class.
        Response<JsonModel> response = super.execute(HttpMethod.POST, tokenUrl, param, null, null, AuthToken.class, "application/x-www-form-urlencoded; charset=UTF-8");
        // Checked before the cast; a RuntimeException from this call reaches LoginTask's catch.
        super.checkResponse(response);
        return (AuthToken) response.getData();
    }
}
