/*
 * Stand-in for the TVS cloud (Tencent's WUP servers, not reachable here) that AsyncWupMethod sends
 * to instead of a host. It keeps, per WUP run environment, the accounts it issued and answers the
 * servant functions the SDK calls:
 * - AppLogicServer.manageAcct: LOGIN with a WeChat code (blob "code") or a QQ openid and token
 *   issues a TVS id and tokens; REFRESH finds the account by its WeChat refresh token (blob
 *   "refreshToken") and issues a new access token, or checks a QQ token (TokenOk). Answers carry
 *   the blob fields ManageAccountCallback reads (Code 200 on success, 401 for an unknown account).
 * - DobbyAcctMap.setUserInfo: stores nickname and avatar of an account.
 * - DobbyAcctMap.setPushMapInfoEx: binds a push device to a known account.
 * - AppLogicServer.tskmUniAccess: takes a report and gives it a session id.
 * - LogManagerServer.reportCommonFileInfo: takes the slices of a log file in order.
 * Any other function fails with -4 like a server without that function.
 */
package SmartService;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

public final class TvsCloud {
    private static final TvsCloud INSTANCE = new TvsCloud();
    private static final long TOKEN_LIFE_MS = 7200L * 1000L;

    public static TvsCloud get() {
        return INSTANCE;
    }

    /** One account as the cloud keeps it. */
    public static final class Account {
        public int acctType;
        public String openId;
        public String unionId;
        public String tvsId;
        public String accessToken;
        public String refreshToken;
        public long expireTime;
        public String nickName = "";
        public String headImgUrl = "";
        public final List<AIPushMapInfoReq> devices = new ArrayList<>();
    }

    private final Map<RunEnvType, Map<String, Account>> stores = new EnumMap<>(RunEnvType.class);
    public final List<TskmRequest> reports = new ArrayList<>();

    /** Accounts of the current run environment, by openid. */
    public synchronized Map<String, Account> accounts() {
        return stores.computeIfAbsent(RunEnv.get().getEnvType(), k -> new HashMap<>());
    }

    public synchronized UniPacket call(UniPacket request) throws WupException {
        String function = request.getServantName() + "." + request.getFuncName();
        UniPacket reply = new UniPacket();
        switch (function) {
            case "AppLogicServer.manageAcct":
                reply.put("response", manageAcct(request.<AcctRequest>get("request")));
                break;
            case "DobbyAcctMap.setUserInfo":
                reply.put("response", setUserInfo(request.<SetUserInfoReq>get("request")));
                break;
            case "DobbyAcctMap.setPushMapInfoEx":
                reply.put("response", setPushMapInfo(request.<AIPushMapInfoReq>get("request")));
                break;
            case "AppLogicServer.tskmUniAccess":
                reply.put("rsp", tskm(request.<TskmRequest>get("req")));
                break;
            case "LogManagerServer.reportCommonFileInfo":
                reply.put("rsp", logSlice(request.<ReportCommonReq>get("req")));
                break;
            default:
                throw new WupException(-4, "no function " + function);
        }
        reply.put("", 0);
        return reply;
    }

    private AcctResponse manageAcct(AcctRequest request) {
        AcctResponse response = new AcctResponse();
        response.strLoginType = request.strLoginType;
        AIAccountBaseInfo base = request.sAccountBaseInfo;
        JSONObject in;
        try {
            in = new JSONObject(request.strJsonBlobInfo == null || request.strJsonBlobInfo.isEmpty()
                    ? "{}" : request.strJsonBlobInfo);
        } catch (JSONException e) {
            response.retCode = -1;
            response.errMsg = "bad strJsonBlobInfo";
            return response;
        }
        boolean login = "LOGIN".equals(request.strLoginType);
        Account account = null;
        int code = 200;
        int tokenOk = 0;
        if (base.eAcctType == 3) {
            if (login) {
                String wxCode = in.optString("code");
                if (wxCode.isEmpty()) {
                    code = 400;
                } else {
                    // WeChat turns the code into the user's openid for this app
                    String openId = "o" + UUID.nameUUIDFromBytes((base.strAppId + ":" + wxCode).getBytes()).toString()
                            .replace("-", "");
                    account = accounts().get(openId);
                    if (account == null) {
                        account = newAccount(3, openId);
                        account.refreshToken = UUID.randomUUID().toString();
                    }
                    issueToken(account);
                }
            } else {
                String refreshToken = in.optString("refreshToken");
                for (Account a : accounts().values()) {
                    if (a.acctType == 3 && refreshToken.equals(a.refreshToken)) {
                        account = a;
                    }
                }
                if (account == null) {
                    code = 401;
                } else {
                    issueToken(account);
                }
            }
        } else if (base.eAcctType == 2) {
            String openId = base.strAcctId;
            if (openId == null || openId.isEmpty()) {
                code = 400;
            } else if (login) {
                account = accounts().get(openId);
                if (account == null) {
                    account = newAccount(2, openId);
                }
                account.accessToken = base.strAccessToken;
                account.expireTime = System.currentTimeMillis() + TOKEN_LIFE_MS;
            } else {
                account = accounts().get(openId);
                if (account == null) {
                    code = 401;
                } else {
                    tokenOk = account.accessToken != null && account.accessToken.equals(base.strAccessToken)
                            && account.expireTime > System.currentTimeMillis() ? 1 : 0;
                }
            }
        } else {
            response.retCode = -2;
            response.errMsg = "unknown account type " + base.eAcctType;
            return response;
        }
        JSONObject out = new JSONObject();
        try {
            out.put("Code", code);
            if (account != null) {
                out.put("TvsId", account.tvsId);
                out.put("OpenId", account.openId);
                out.put("UnionId", account.unionId);
                out.put("AccessToken", account.accessToken);
                out.put("RefreshToken", account.refreshToken == null ? "" : account.refreshToken);
                out.put("ExpireTime", account.expireTime);
                out.put("NickName", account.nickName);
                out.put("HeadImgUrl", account.headImgUrl);
                out.put("TokenOk", tokenOk);
            }
        } catch (JSONException e) {
            response.retCode = -1;
        }
        response.strJsonBlobInfo = out.toString();
        return response;
    }

    private Account newAccount(int acctType, String openId) {
        Account account = new Account();
        account.acctType = acctType;
        account.openId = openId;
        account.unionId = acctType == 3 ? "u" + openId.substring(1) : "";
        account.tvsId = UUID.randomUUID().toString().replace("-", "");
        accounts().put(openId, account);
        return account;
    }

    private static void issueToken(Account account) {
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        account.expireTime = System.currentTimeMillis() + TOKEN_LIFE_MS;
    }

    private SetUserInfoResp setUserInfo(SetUserInfoReq request) {
        SetUserInfoResp response = new SetUserInfoResp();
        Account account = request.strAcctId == null ? null : accounts().get(request.strAcctId);
        if (account == null && request.eAcctType == 2 && request.strAcctId != null && !request.strAcctId.isEmpty()) {
            account = newAccount(2, request.strAcctId);
        }
        if (account == null) {
            response.retCode = -1;
            response.errMsg = "unknown account";
            return response;
        }
        if (request.userInfo != null) {
            account.nickName = request.userInfo.strNickName;
            account.headImgUrl = request.userInfo.strHeadImageURL;
        }
        return response;
    }

    private AIPushMapInfoResp setPushMapInfo(AIPushMapInfoReq request) {
        AIPushMapInfoResp response = new AIPushMapInfoResp();
        Account account = request.strAcctId == null ? null : accounts().get(request.strAcctId);
        if (account == null) {
            response.retCode = -1;
            response.errMsg = "unknown account";
            return response;
        }
        account.devices.add(request);
        return response;
    }

    /** Log files received, by file name, with the slices that came so far. */
    public final Map<String, List<byte[]>> logFiles = new HashMap<>();

    private LogReportRsp logSlice(ReportCommonReq request) {
        LogReportRsp response = new LogReportRsp();
        FileBaseInfo file = request.fileInfo;
        List<byte[]> slices = logFiles.computeIfAbsent(file.fileName, k -> new ArrayList<>());
        if (file.curFragment != slices.size() || file.curFragment >= file.totalFragment) {
            response.result = -1;
            response.description = "slice " + file.curFragment + " out of order";
            return response;
        }
        slices.add(file.data);
        return response;
    }

    private TskmResponse tskm(TskmRequest request) {
        TskmResponse response = new TskmResponse();
        reports.add(request);
        response.sessionId = UUID.randomUUID().toString();
        return response;
    }
}
