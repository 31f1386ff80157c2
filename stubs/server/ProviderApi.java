/*
 * Stand-in for the sign-in providers' web APIs that the app's own code calls (not the real
 * services), served by StubServer: WeChat's /sns/oauth2/access_token and /sns/userinfo
 * (WXEntryActivity, host AppConfig.weixinApiHost) and QQ Connect's /oauth2.0/me (QqLoginListener,
 * host AppConfig.qqGraphHost). They answer only for the accounts a test sets up here, beside the
 * sign-in it sets in the SDK stand-ins (WXAPIFactory.testSignIn, Tencent.testSignIn); anything
 * else gets the provider's error answer.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static server.StubServer.obj;

public final class ProviderApi {
    private static final class Account {
        String openId;
        String unionId;
        String nickname;
        String headImgUrl;
    }

    private static final Map<String, Account> weChatCodes = new HashMap<>();
    private static final Map<String, Account> weChatTokens = new HashMap<>();
    private static final Map<String, Account> qqTokens = new HashMap<>();

    private ProviderApi() {
    }

    /** Test hook: WeChat's sign-in code belongs to this account. */
    public static void testWeChatAccount(String code, String openId, String unionId, String nickname, String headImgUrl) {
        synchronized (Store.LOCK) {
            weChatCodes.put(code, account(openId, unionId, nickname, headImgUrl));
        }
    }

    /** Test hook: QQ's access token belongs to this account. */
    public static void testQqAccount(String accessToken, String openId, String unionId) {
        synchronized (Store.LOCK) {
            qqTokens.put(accessToken, account(openId, unionId, null, null));
        }
    }

    static void reset() {
        synchronized (Store.LOCK) {
            weChatCodes.clear();
            weChatTokens.clear();
            qqTokens.clear();
        }
    }

    private static Account account(String openId, String unionId, String nickname, String headImgUrl) {
        Account a = new Account();
        a.openId = openId;
        a.unionId = unionId;
        a.nickname = nickname;
        a.headImgUrl = headImgUrl;
        return a;
    }

    /** The body that answers a provider path, or null when path is none of them. Call under Store.LOCK. */
    static String answer(String path, Req r) {
        switch (path) {
            case "/sns/oauth2/access_token": {
                Account a = weChatCodes.get(r.field("code"));
                if (a == null || !"authorization_code".equals(r.field("grant_type"))) {
                    return StubServer.GSON.toJson(obj("errcode", 40029, "errmsg", "invalid code"));
                }
                String token = "wx" + Store.randomDigits(24);
                weChatTokens.put(token, a);
                return StubServer.GSON.toJson(obj("access_token", token, "expires_in", 7200, "refresh_token", "wxr" + Store.randomDigits(24),
                        "openid", a.openId, "scope", "snsapi_userinfo", "unionid", a.unionId));
            }
            case "/sns/userinfo": {
                Account a = weChatTokens.get(r.field("access_token"));
                if (a == null || !a.openId.equals(r.field("openid"))) {
                    return StubServer.GSON.toJson(obj("errcode", 40001, "errmsg", "invalid credential"));
                }
                return StubServer.GSON.toJson(obj("openid", a.openId, "nickname", a.nickname, "sex", 0, "province", "", "city", "",
                        "country", "", "headimgurl", a.headImgUrl, "privilege", new ArrayList<>(), "unionid", a.unionId));
            }
            case "/oauth2.0/me": {
                Account a = qqTokens.get(r.field("access_token"));
                Map<String, Object> me = a == null ? obj("error", 100016, "error_description", "access token check failed") : obj("openid", a.openId);
                if (a != null && "1".equals(r.field("unionid"))) {
                    me.put("unionid", a.unionId);
                }
                return "callback( " + StubServer.GSON.toJson(me) + " );\n";
            }
            default:
                return null;
        }
    }
}
