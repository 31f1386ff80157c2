/*
 * Stand-in for the app's backend (not the real service): accounts of the stand-in server. Phone
 * and password sign-in, SMS codes it issues and checks, registration, passwords, sessions and
 * their refresh, third-party account ids and their binding to phones, the profile and health
 * appraisal, push devices and messages, the version check, the ad list and anti-cheating reports.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("systemUp/phoneNoCheck", r -> {
            Store.User u = Store.userByPhone(r.need("phoneNo"));
            Map<String, Object> out = r.ok(null);
            out.put("errCode", u == null ? "0" : u.password == null ? Store.E_NO_PASSWORD : Store.E_REGISTERED);
            return out;
        });
        routes.put("system/getVerifyCode", r -> {
            String phone = r.need("phoneNo");
            String code = Store.issueSms(phone, r.field("type"));
            System.out.println("stub server: SMS code " + code + " sent to " + phone);
            return r.ok(null);
        });
        routes.put("system/forgetPassword", r -> {
            Store.User u = phoneUser(r);
            u.password = r.need("password");
            return r.ok(null);
        });
        routes.put("systemUp/setPwdAndLogin", r -> {
            Store.User u = phoneUser(r);
            u.password = r.need("password");
            return login(r, u);
        });
        routes.put("systemUp/phoneNoValidateCodeLogin", r -> login(r, phoneUser(r)));
        routes.put("systemUp/phoneNoPasswordLogin", r -> {
            Store.User u = Store.userByPhone(r.need("phoneNo"));
            if (u == null) {
                throw new Req.Fail(Store.E_NOT_REGISTERED, "该手机号未注册");
            }
            if (u.password == null) {
                throw new Req.Fail(Store.E_NO_PASSWORD, "该手机号未设置密码");
            }
            if (!u.password.equals(r.field("password"))) {
                throw new Req.Fail(Store.E_PASSWORD, "密码错误");
            }
            return login(r, u);
        });
        routes.put("systemUp/register", r -> {
            String phone = r.need("phoneNo");
            String password = r.need("password");
            Store.User u = Store.userByPhone(phone);
            if (u != null) {
                throw new Req.Fail(u.password == null ? Store.E_NO_PASSWORD : Store.E_REGISTERED, "该手机号已注册");
            }
            Store.checkSms(phone, r.need("validateCode"));
            u = Store.newUser(phone);
            u.password = password;
            return login(r, u);
        });
        routes.put("systemUp/thirdPartAccountLogin", r -> {
            Store.User u = Store.userByThird(r.need("loginMode"), r.need("openId"), r.field("unionId"));
            if (u == null) {
                throw new Req.Fail(Store.E_THIRD_UNBOUND, "该账号未绑定手机号");
            }
            if (u.password == null) {
                Map<String, Object> out = r.err(Store.E_NO_PASSWORD, "请完善资料");
                out.put("data", obj("phoneNo", u.phone));
                return out;
            }
            return login(r, u);
        });
        routes.put("systemUp/bindValidatePhone", r -> {
            String phone = r.need("phoneNo");
            Store.User u = Store.userByPhone(phone);
            Store.Third bound = u == null ? null : u.thirds.get(r.field("loginMode"));
            if (bound != null && !bound.openId.equals(r.field("openId"))) {
                throw new Req.Fail(Store.E_PHONE_USED, "该手机号已绑定其他账号");
            }
            Map<String, Object> out = r.ok(null);
            out.put("errCode", u == null ? "0" : u.password == null ? Store.E_NO_PASSWORD : Store.E_REGISTERED);
            return out;
        });
        routes.put("systemUp/bind3rdPhoneNo", r -> bindPhoneAndLogin(r, false, false));
        routes.put("systemUp/bind3rdPhoneNoAndPwd", r -> bindPhoneAndLogin(r, true, true));
        routes.put("systemUp/bind3rdSetPwd", r -> bindPhoneAndLogin(r, true, false));
        routes.put("system/logout", r -> {
            r.user();
            Store.sessions.remove(r.field("token"));
            return r.ok(null);
        });
        routes.put("system/refreshToken", r -> {
            // The session named by token and userId gets a new token even after it has expired.
            // MainPresenter sends (userId, password) in these two fields, so that pair is taken too.
            Store.Session old = Store.sessions.get(r.field("token"));
            Store.User u = null;
            if (old != null && old.userId.equals(r.field("userId"))) {
                u = Store.users.get(old.userId);
                Store.sessions.remove(r.field("token"));
            } else {
                Store.User byId = Store.users.get(r.field("token"));
                if (byId != null && byId.password != null && byId.password.equals(r.field("userId"))) {
                    u = byId;
                }
            }
            if (u == null) {
                throw new Req.Fail(Store.E_TOKEN, "登录已过期，请重新登录");
            }
            String token = Store.newSession(u);
            r.signIn(u);
            Map<String, Object> out = r.ok(obj("token", token, "userId", u.id));
            out.put("auth", token);
            return out;
        });
        routes.put("system/bindValidatePhone", r -> {
            Store.User me = r.user();
            Store.User other = Store.userByPhone(r.need("phoneNo"));
            if (other != null && other != me) {
                throw new Req.Fail(Store.E_PHONE_USED, "该手机号已经占用");
            }
            return r.ok(null);
        });
        routes.put("system/bind3rdAccount", r -> {
            Store.User me = r.user();
            String mode = r.need("loginMode");
            if ("1".equals(r.field("bindType"))) {
                me.thirds.remove(mode);
            } else {
                bindThird(r, me);
            }
            return r.ok(null);
        });
        routes.put("system/bindPhoneNo", r -> {
            Store.User me = r.user();
            String phone = r.need("phoneNo");
            Store.checkSms(phone, r.need("validateCode"));
            if ("1".equals(r.field("bindType"))) {
                if (!phone.equals(me.phone)) {
                    throw new Req.Fail(Store.E_PARAM, "手机号与绑定的不一致");
                }
                me.phone = null;
            } else {
                Store.User other = Store.userByPhone(phone);
                if (other != null && other != me) {
                    throw new Req.Fail(Store.E_PHONE_USED, "该手机号已经占用");
                }
                me.phone = phone;
            }
            return r.ok(null);
        });
        routes.put("system/updatePassword", r -> {
            Store.User me = r.user();
            if (me.password != null && !me.password.equals(r.field("password"))) {
                throw new Req.Fail(Store.E_PASSWORD, "原密码错误");
            }
            me.password = r.need("newPassword");
            return r.ok(null);
        });
        routes.put("system/bind3rdList", r -> {
            Store.User me = r.user();
            List<Object> list = new ArrayList<>();
            list.add(obj("loginMode", "zh", "openId", me.phone, "name", me.name));
            for (String mode : new String[]{"wx", "qq", "wb"}) {
                Store.Third t = me.thirds.get(mode);
                list.add(obj("loginMode", mode, "openId", t == null ? "" : t.openId, "name", t == null ? "" : t.name));
            }
            return r.ok(obj("list", list, "softVersion", softVersion()));
        });
        routes.put("systemUp/verAutoCheck", r -> r.ok(obj("softVersion", softVersion())));
        routes.put("system/saveAntiCheating", r -> {
            r.user();
            Store.cheatReports.add(new LinkedHashMap<>(r.fields));
            return r.ok(null);
        });
        // No ads are set up on the stand-in, and the TuiA slot is switched off.
        routes.put("advertis/info", r -> r.ok(obj("tuia", obj("disable", "1", "pos", ""), "advertis", new ArrayList<>())));

        routes.put("user/myInfo", r -> {
            Store.User me = r.user();
            int babies = 0;
            for (Store.Baby b : Store.babies.values()) {
                babies += b.members.containsKey(me.id) ? 1 : 0;
            }
            String marryAge = "";
            if (Store.parse(me.marryday) >= 0) {
                marryAge = Store.age(me.marryday, System.currentTimeMillis());
            }
            return r.ok(obj("dataDict", obj("headImgUrl", me.headImgUrl, "name", me.name, "gender", me.gender,
                    "birthday", me.birthday, "marryday", me.marryday, "bloodType", me.bloodType, "subsNum", String.valueOf(babies),
                    "conste", Store.constellation(me.birthday), "marryAge", marryAge, "nickName", me.name,
                    "appDownUrl", softVersion().get("url"))));
        });
        routes.put("user/updateMyInfo", r -> {
            Store.User me = r.user();
            me.name = keep(r, "name", me.name);
            me.gender = keep(r, "gender", me.gender);
            me.birthday = keep(r, "birthday", me.birthday);
            me.marryday = keep(r, "marryday", me.marryday);
            me.bloodType = keep(r, "bloodType", me.bloodType);
            return r.ok(null);
        });
        routes.put("user/myInfoForAppraise", r -> {
            Store.User me = r.user();
            return r.ok(obj("dataDict", obj("name", me.name, "gender", me.gender, "birthday", me.birthday)));
        });
        routes.put("user/updateMyInfoForAppraise", r -> {
            Store.User me = r.user();
            me.name = keep(r, "name", me.name);
            me.gender = keep(r, "gender", me.gender);
            me.birthday = keep(r, "birthday", me.birthday);
            me.appraiseCount++;
            return r.ok(null);
        });
        routes.put("user/healthAppraise", r -> {
            Store.User me = r.user();
            return r.ok(obj("isNeed", me.appraiseCount == 0 ? "1" : "0", "appraiseCount", String.valueOf(me.appraiseCount)));
        });

        routes.put("msgPush/addDevice", r -> {
            Store.User me = r.user();
            Iterator<Map<String, String>> it = Store.devices.iterator();
            while (it.hasNext()) {
                if (it.next().get("clientId").equals(r.field("clientId"))) {
                    it.remove();
                }
            }
            Store.devices.add(device(me.id, r));
            return r.ok(null);
        });
        routes.put("msgPush/messages", r -> {
            Store.User me = r.user();
            List<Object> list = new ArrayList<>();
            for (int i = Store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = Store.messages.get(i);
                if (m.toUserId.equals(me.id) && m.type.equals(r.field("messageType"))) {
                    Store.Baby b = Store.babies.get(m.babyId);
                    Store.User actor = Store.users.get(m.actorId);
                    Map<String, Object> item = obj("messageId", m.id, "title", m.title, "relationName", Store.callName(b, m.actorId),
                            "content", m.content, "sourceType", m.sourceType, "headImgUrl", actor == null ? "" : actor.headImgUrl,
                            "sourceId", m.sourceId, "time", m.time, "fileId", m.fileId);
                    if (m.thumbUrl != null) {
                        item.put("thumbUrl", m.thumbUrl);
                    }
                    list.add(item);
                }
            }
            return r.ok(StubServer.paged(list, r));
        });
        routes.put("msgPush/delMessage", r -> {
            Store.User me = r.user();
            Store.messages.removeIf(m -> m.toUserId.equals(me.id) && m.type.equals(r.field("messageType")));
            return r.ok(null);
        });
    }

    private static Map<String, String> device(String userId, Req r) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("clientId", r.field("clientId"));
        m.put("loginImei", r.field("loginImei"));
        m.put("loginDevName", r.field("loginDevName"));
        return m;
    }

    /** The request's value of the field when it was sent non-empty, else the old value. */
    static String keep(Req r, String key, String old) {
        return r.field(key).isEmpty() ? old : r.field(key);
    }

    /** The account of phoneNo after its validateCode is checked; errCode 44 when there is none. */
    private static Store.User phoneUser(Req r) {
        String phone = r.need("phoneNo");
        Store.checkSms(phone, r.need("validateCode"));
        Store.User u = Store.userByPhone(phone);
        if (u == null) {
            throw new Req.Fail(Store.E_NOT_REGISTERED, "该手机号未注册");
        }
        return u;
    }

    /**
     * Binds the third-party account to the phone after the code is checked, creating the phone's
     * account when there is none; withPassword sets the password, newOnly refuses a phone that
     * already has one.
     */
    private static Object bindPhoneAndLogin(Req r, boolean withPassword, boolean newOnly) {
        String phone = r.need("phoneNo");
        String password = withPassword ? r.need("password") : null;
        Store.User u = Store.userByPhone(phone);
        if (newOnly && u != null && u.password != null) {
            throw new Req.Fail(Store.E_REGISTERED, "该手机号已注册");
        }
        Store.checkSms(phone, r.need("validateCode"));
        if (u == null) {
            u = Store.newUser(phone);
        }
        if (password != null) {
            u.password = password;
        }
        bindThird(r, u);
        u.name = u.name == null ? r.field("name") : u.name;
        u.headImgUrl = u.headImgUrl == null ? r.field("imageName") : u.headImgUrl;
        u.birthday = keep(r, "birthday", u.birthday);
        u.gender = keep(r, "gender", u.gender);
        return login(r, u);
    }

    private static void bindThird(Req r, Store.User u) {
        String mode = r.need("loginMode");
        Store.User other = Store.userByThird(mode, r.need("openId"), r.field("unionId"));
        if (other != null && other != u) {
            throw new Req.Fail(Store.E_THIRD_USED, "该账号已绑定其他手机号");
        }
        Store.Third t = new Store.Third();
        t.mode = mode;
        t.openId = r.field("openId");
        t.unionId = r.field("unionId");
        t.name = r.field("name");
        t.imageName = r.field("imageName");
        u.thirds.put(mode, t);
    }

    /** A new session for the account: data {dataDict:{name, token, userId, babyId}, phoneNo}. */
    private static Object login(Req r, Store.User u) {
        String token = Store.newSession(u);
        String babyId = Store.currentBabyId(u);
        r.signIn(u);
        return r.ok(obj("dataDict", obj("name", u.name, "token", token, "userId", u.id, "babyId", babyId), "phoneNo", u.phone));
    }

    /**
     * The latest release the stand-in offers: -Dstub.version (default 1.0), -Dstub.versionCode
     * (default 1), -Dstub.versionFlag (1 forced, 2 optional; default 2); the APK is /files/app/latest.apk.
     */
    static Map<String, Object> softVersion() {
        return obj("version", System.getProperty("stub.version", "1.0"), "versionCode", System.getProperty("stub.versionCode", "1"),
                "flag", System.getProperty("stub.versionFlag", "2"), "url", Store.fileUrl("/app/latest.apk"), "content", "");
    }
}
