/*
 * Stand-in for the app's game backend (registered under /api/ in BackendServer). It keeps its users in memory
 * and computes every answer from the request and that state: a device login creates (or finds) the user of the
 * device id and hands out its token; later requests find the user by the "token" header (an unknown token answers
 * code "444", which logs the app out). Answers are checked against questions.csv beside this file; right answers,
 * task rewards, sign-ins and claims raise the balance and ingots; a withdraw lowers the balance and is listed in
 * the records; an account whose device id is listed in the system property "backend.haltedDevices" (comma-separated)
 * logs in halted until the app confirms it (account/halt/confirm); the daily roll spends a lottery chance (one per SIGN_TRIGGER right answers) on a lotteryList prize, a done welfare task (ids 301-302) grants one roll. Money is in thousandths of a yuan, as in the app.
 *
 * Wire format, as the app's interceptors expect: a POST body arrives as Base64(AES/ECB/PKCS5(json)) with the key
 * CipherUtil.getSignatureKey(<appId header>); every answer is the envelope {"code","msg","data"} sent back
 * encrypted the same way (DecryptInterceptor strips quotes and decrypts it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.secret.CipherUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class GameHandler implements BackendServer.Handler {
    private static final Gson GSON = new Gson();
    /** Ingots per exchange, and what one exchange pays. */
    private static final int INGOT_EXCHANGE = 1000, INGOT_EXCHANGE_VALUE = 300;
    /** Cash withdraw options: id, amount, right answers needed today. */
    private static final int[][] WITHDRAW_OPTIONS = {{1, 300, 0}, {2, 1000, 10}, {3, 5000, 30}, {4, 20000, 60}};
    /** Daily large withdraws: id, right answers needed today, reward. */
    private static final int[][] LARGE_WITHDRAWS = {{1, 10, 500}, {2, 30, 1000}, {3, 60, 3000}};
    /** Tasks of the task tab: id, right answers needed today, reward, ingot reward. */
    private static final int[][] TASKS = {{1, 5, 100, 50}, {2, 10, 200, 100}, {3, 20, 400, 200}, {4, 40, 800, 400}};
    /** Official levels: level, total right answers needed. */
    private static final int[][] LEVELS = {{1, 0}, {2, 10}, {3, 30}, {4, 60}, {5, 100}};
    private static final int SIGN_REWARD = 300, RED_PACKAGE_REWARD = 500, SIGN_TRIGGER = 5;

    static final class User {
        String deviceId, token;
        int balance, ingot, totalRight, todayRight, rightInRow, lotteryRight, lotteryNumber, signDay, lastReward;
        boolean bindAliPay, redPackageTaken, haltConfirmed;
        LocalDate day = LocalDate.now();
        final Set<String> claimed = new HashSet<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<Integer, Integer> rightAnswers = loadQuestions();
    private int adReports;

    @Override
    public synchronized MockResponse handle(RecordedRequest request) throws Exception {
        String key = CipherUtil.getSignatureKey(headerOr(request, "appId", "YOUR_QBAD_APP_ID"));
        String raw = request.getBody().clone().readUtf8().trim();
        // A call without parameters (account/halt/confirm) arrives as the encrypted "null".
        JsonElement body = raw.isEmpty() ? null : new JsonParser().parse(crypt(Cipher.DECRYPT_MODE, key, raw));
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String path = request.getRequestUrl().encodedPath().substring("/api/".length());
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object data;
        try {
            data = answer(path, in, request);
            envelope.put("code", "200");
            envelope.put("msg", null);
        } catch (Refusal r) {
            data = null;
            envelope.put("code", r.code);
            envelope.put("msg", r.getMessage());
        }
        envelope.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(crypt(Cipher.ENCRYPT_MODE, key, GSON.toJson(envelope)));
    }

    private Object answer(String path, JsonObject in, RecordedRequest request) {
        if (path.equals("user/login")) {
            String deviceId = str(in, "deviceId");
            User u = byDevice.get(deviceId);
            if (u == null) {
                u = new User();
                u.deviceId = deviceId;
                u.token = UUID.randomUUID().toString();
                u.bindAliPay = in.has("existAliPay") && in.get("existAliPay").getAsBoolean();
                byDevice.put(deviceId, u);
                byToken.put(u.token, u);
            }
            return user(u);
        }
        if (path.equals("config")) return config();
        User u = byToken.get(headerOr(request, "token", ""));
        if (u == null) throw new Refusal("444", "登录已失效");
        if (!u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.todayRight = 0;
            u.claimed.removeIf(c -> !c.startsWith("once:"));
        }
        switch (path) {
            case "user/loginWithCode":
            case "user/info":
                return user(u);
            case "withdraw/large": {
                List<Object> list = new ArrayList<>();
                for (int[] w : LARGE_WITHDRAWS) {
                    int status = u.claimed.contains("large:" + w[0]) ? 3 : u.todayRight >= w[1] ? 1 : 0;
                    list.add(map("id", w[0], "title", "今日答对{{}}题可提现", "rightNumber", w[1], "status", status,
                            "reward", w[2], "expireTime", endOfDay(), "nowTime", System.currentTimeMillis()));
                }
                return map("todayRightNumber", u.todayRight, "withdrawList", list);
            }
            case "withdraw/lottery": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < 6; i++) list.add(map("id", i + 1, "amount", 100 * (i + 1), "message", "", "tag", "", "showMessage", false));
                return list;
            }
            case "withdraw/submit":
                return submit(u, num(in, "type"), num(in, "id"), num(in, "payType"));
            case "withdraw/types": {
                List<Object> options = new ArrayList<>();
                for (int[] o : WITHDRAW_OPTIONS) {
                    options.add(map("id", o[0], "amount", o[1], "disable", u.claimed.contains("cash:" + o[0]) || u.todayRight < o[2],
                            "rightNumber", o[2], "clockDay", null, "level", null, "label", ""));
                }
                List<Object> payTypes = Arrays.asList(
                        map("withdrawMinAmount", 300, "withdrawMinReason", "满0.3元可提现", "payType", 1, "name", "微信",
                                "tag", "", "description", "", "descriptionMinAmount", 300),
                        map("withdrawMinAmount", 300, "withdrawMinReason", "满0.3元可提现", "payType", 2, "name", "支付宝",
                                "tag", "", "description", "", "descriptionMinAmount", 300));
                return map("todayRightNumber", u.todayRight, "signRightNumber", SIGN_TRIGGER, "level", level(u), "balance", u.balance,
                        "signDay", u.signDay, "rightNumber", u.todayRight, "list", options, "payTypeList", payTypes, "canWithdraw", u.balance >= 300);
            }
            case "withdraw/record": {
                int page = Math.max(1, intQuery(request, "page", 1)), size = Math.max(1, intQuery(request, "size", 10));
                List<Map<String, Object>> all = new ArrayList<>(u.records);
                java.util.Collections.reverse(all);
                List<Map<String, Object>> slice = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
                return map("totalCount", all.size(), "pageSize", size, "totalPage", (all.size() + size - 1) / size, "currPage", page,
                        "list", new ArrayList<>(slice));
            }
            case "task/list":
                return taskList(u);
            case "task/receive": {
                int[] t = find(TASKS, num(in, "id"));
                if (t == null || u.todayRight < t[1] || !u.claimed.add("task:" + t[0])) throw new Refusal("302", "任务未完成");
                u.balance += t[2];
                u.ingot += t[3];
                return reward(u, t[2], t[3]);
            }
            case "task/receiveIngot": {
                if (!u.claimed.add("ingot:" + num(in, "id") + ":" + num(in, "section"))) throw new Refusal("302", "今日已领取");
                u.ingot += 100;
                return reward(u, 0, 100);
            }
            case "answer/submit":
                return submitAnswer(u, num(in, "id"), num(in, "answer"));
            case "answer/detail": {
                // The video after a right answer doubles that answer's reward.
                u.balance += u.lastReward;
                u.lastReward = 0;
                return map("balance", u.balance, "level", level(u), "officialLevel", level(u),
                        "targetList", Arrays.asList(map("targetCount", nextLevelTotal(u), "type", 1)));
            }
            case "sign/info": {
                List<Object> signs = new ArrayList<>();
                for (int d = 1; d <= 7; d++) signs.add(map("type", d == u.signDay + 1 ? 1 : 0, "maxAmount", yuan(SIGN_REWARD), "id", d));
                return map("signList", signs, "triggerRightNumber", SIGN_TRIGGER, "summaryAmount", yuan(SIGN_REWARD * 7),
                        "show", u.todayRight >= SIGN_TRIGGER && !u.claimed.contains("sign") && u.signDay < 7, "bindAliPay", u.bindAliPay);
            }
            case "redPackage/info":
                return map("show", !u.redPackageTaken, "maxAmount", yuan(RED_PACKAGE_REWARD), "groupSignV3", 1);
            case "account/halt/confirm":
                u.haltConfirmed = true;
                return user(u);
            case "ad/report":
                adReports++;
                return map("count", adReports);
            default:
                throw new Refusal("404", "unknown path " + path);
        }
    }

    /** type 1 cash withdraw (id = option), 3 large withdraw (id = item; id 0 the daily roll, 301-302 a welfare task's roll), 4 sign-in, 5 ingot exchange, 6 red package, 7 welfare task. */
    private Object submit(User u, int type, int id, int payType) {
        int amount;
        int kind = 1;
        String what;
        if (type == 1) {
            int[] o = find(WITHDRAW_OPTIONS, id);
            if (o == null || u.todayRight < o[2] || u.claimed.contains("cash:" + id)) return result(u, 302, "未满足提现条件", 0, 0, 1);
            if (u.balance < o[1]) return result(u, 302, "余额不足", 0, 0, 1);
            u.balance -= o[1];
            if (o[1] > 300) u.claimed.add("cash:" + id);
            amount = o[1];
            what = payType == 2 ? "支付宝提现" : "微信提现";
        } else if (type == 5) {
            if (u.ingot < INGOT_EXCHANGE) return result(u, 301, "元宝不足", 0, 0, 2);
            u.ingot -= INGOT_EXCHANGE;
            u.balance += INGOT_EXCHANGE_VALUE;
            return result(u, 200, "兑换成功", INGOT_EXCHANGE_VALUE, INGOT_EXCHANGE_VALUE, 2);
        } else if (type == 3 && (id == 0 || id == 301 || id == 302)) {
            // The daily roll (MainActivity's MarkerModel event) spends a lottery chance; a welfare task's roll (ids 301-302,
            // NewTaskFragment) is granted once when that task is done. Either draws a random cell of config's lotteryList.
            if (id == 0 && u.lotteryNumber <= 0) return result(u, 302, "暂无抽奖机会", 0, 0, kind);
            if (id > 0 && (u.todayRight < 10 * (id - 300) || !u.claimed.add("welfare:" + id))) return result(u, 302, "未满足领取条件", 0, 0, kind);
            if (id == 0) u.lotteryNumber--;
            Map<String, Object> prize = lotteryPrize(java.util.concurrent.ThreadLocalRandom.current().nextInt(1, 9));
            int won = (int) prize.get("amount"), wonKind = (int) prize.get("type");
            if (wonKind == 2) u.ingot += won; else u.balance += won;
            return result(u, 200, "抽奖成功", won, won, wonKind);
        } else {
            int[] large = type == 3 ? find(LARGE_WITHDRAWS, id) : null;
            if (type == 3 && (large == null || u.todayRight < large[1] || !u.claimed.add("large:" + id))) {
                return result(u, 302, "未满足提现条件", 0, 0, kind);
            }
            if (type == 4 && (u.todayRight < SIGN_TRIGGER || !u.claimed.add("sign"))) return result(u, 302, "今日已签到", 0, 0, kind);
            if (type == 6 && u.redPackageTaken) return result(u, 302, "红包已领取", 0, 0, kind);
            if (type == 7 && !u.claimed.add("welfare:" + id)) return result(u, 302, "今日已领取", 0, 0, kind);
            // A day of the sign-in week (ids 101-107, NewTaskFragment) is today's sign-in.
            if (type == 7 && id > 100 && id <= 107) {
                u.claimed.add("sign");
                u.signDay++;
            }
            if (type == 4) u.signDay++;
            if (type == 6) u.redPackageTaken = true;
            amount = type == 3 ? large[2] : type == 4 ? SIGN_REWARD : type == 6 ? RED_PACKAGE_REWARD : 300;
            what = type == 3 ? "答题提现" : type == 4 ? "签到提现" : type == 6 ? "红包提现" : "福利提现";
        }
        u.records.add(map("withdrawConfigId", id, "typeString", what, "money", amount / 1000f, "status", 1,
                "description", "已到账", "createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return result(u, 200, "提现成功", amount, amount, kind);
    }

    private Object result(User u, int status, String desc, int amount, int reward, int kind) {
        return map("id", 0, "status", status, "statusDesc", desc, "amount", amount, "balance", u.balance,
                "lotteryNeedRightNumber", SIGN_TRIGGER - u.lotteryRight % SIGN_TRIGGER, "lotteryNumber", u.lotteryNumber, "lotteryAwardProbability", 0.5f,
                "nowTime", System.currentTimeMillis(), "expireTime", endOfDay(), "ingot", u.ingot, "kind", kind, "reward", reward,
                "ingotExchange", INGOT_EXCHANGE, "ingotBalance", ingotBalance(u));
    }

    private Object submitAnswer(User u, int id, int answer) {
        Integer right = rightAnswers.get(id);
        if (right == null) throw new Refusal("302", "题目不存在");
        Integer reward = null;
        int ingotReward = 0;
        if (right == answer) {
            u.totalRight++;
            u.todayRight++;
            u.rightInRow++;
            u.lotteryRight++;
            // 50 to 90 thousandths, more the longer the run of right answers (example: the 3rd in a row pays 70).
            reward = 50 + Math.min(u.rightInRow - 1, 4) * 10;
            ingotReward = 10;
            u.balance += reward;
            u.ingot += ingotReward;
            u.lastReward = reward;
            if (u.lotteryRight % SIGN_TRIGGER == 0) u.lotteryNumber++;
        } else {
            u.rightInRow = 0;
            u.lastReward = 0;
        }
        // As in the user: lottery chances, right answers within the current chance and how many make one.
        return map("balance", u.balance, "currentLotteryNumber", u.lotteryNumber, "level", level(u),
                "multiple", false, "remainLotteryNumber", SIGN_TRIGGER - u.lotteryRight % SIGN_TRIGGER, "reward", reward,
                "rightNumber", u.lotteryRight % SIGN_TRIGGER, "time", System.currentTimeMillis(), "multipleReward", reward == null ? 0 : reward * 2,
                "nextWithdrawAmount", Math.max(0, 300 - u.balance), "todayRightNumber", u.todayRight, "officialLevel", level(u),
                "totalRightNumber", u.totalRight, "totalLotteryRightNumber", SIGN_TRIGGER, "canWithdraw", u.balance >= 300,
                "targetList", Arrays.asList(map("targetCount", nextLevelTotal(u), "type", 1)), "layerGroup", 1,
                "ingot", u.ingot, "ingotReward", ingotReward, "ingotBalance", ingotBalance(u), "ingotExchange", INGOT_EXCHANGE,
                "forceRewardVideoGroup", 0, "nextReward", 50 + Math.min(u.rightInRow, 4) * 10, "nextMultipleReward", (50 + Math.min(u.rightInRow, 4) * 10) * 2);
    }

    private Object taskList(User u) {
        List<Object> replies = new ArrayList<>();
        for (int[] t : TASKS) {
            int status = u.claimed.contains("task:" + t[0]) ? 2 : u.todayRight >= t[1] ? 1 : 0;
            replies.add(map("id", t[0], "title", "答对" + t[1] + "题", "rightNumber", t[1], "reward", t[2], "status", status, "ingotReward", t[3]));
        }
        List<Object> week = new ArrayList<>(), ingots = new ArrayList<>(), welfare = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            week.add(sign(100 + d, "第" + d + "天", d, 1, SIGN_REWARD, d <= u.signDay ? 2 : d == u.signDay + 1 && !u.claimed.contains("sign") ? 1 : 0, 0, 4, SIGN_TRIGGER));
        }
        for (int s = 1; s <= 3; s++) ingots.add(sign(200, "看视频领元宝", 0, 2, 100, u.claimed.contains("ingot:200:" + s) ? 2 : 0, s, 1, 0));
        for (int w = 1; w <= 2; w++) {
            int need = 10 * w;
            welfare.add(sign(300 + w, "答对" + need + "题领现金", 0, 1, 300, u.claimed.contains("welfare:" + (300 + w)) ? 2 : u.todayRight >= need ? 1 : 0, 0, 4, need));
        }
        return map("replyList", replies, "todayRightNumber", u.todayRight, "weekSignList", week, "dailyIngotWelfareList", ingots,
                "withdrawWelfareList", welfare);
    }

    private static Map<String, Object> sign(int id, String title, int day, int kind, int reward, int status, int section, int type, int right) {
        return map("id", id, "title", title, "desc", "", "day", day, "kind", kind, "payType", 1, "showReward", reward, "tag", "",
                "status", status, "section", section, "type", type, "rightNumber", right, "rewardRange", yuan(reward));
    }

    private Object reward(User u, int reward, int ingotReward) {
        return map("reward", reward, "balance", u.balance, "nextWithdrawAmount", Math.max(0, 300 - u.balance), "ingot", u.ingot,
                "ingotReward", ingotReward, "ingotBalance", ingotBalance(u), "ingotExchange", INGOT_EXCHANGE);
    }

    private Object user(User u) {
        return map("token", u.token, "balance", u.balance, "ingot", u.ingot, "ingotExchange", INGOT_EXCHANGE,
                "ingotBalance", ingotBalance(u), "nextWithdrawAmount", Math.max(0, 300 - u.balance), "totalRightNumber", u.totalRight,
                "rightNumber", u.lotteryRight % SIGN_TRIGGER, "lotteryRightNumber", SIGN_TRIGGER, "lotteryNumber", u.lotteryNumber, "level", level(u),
                "officialLevel", level(u), "wxName", null, "wxAvatar", null, "canWithdraw", u.balance >= 300,
                "bindAliPay", u.bindAliPay, "groupAdInterstitial", 2, "groupAdFeed", 2,
                "halt", !u.haltConfirmed && Arrays.asList(System.getProperty("backend.haltedDevices", "").split(",")).contains(u.deviceId));
    }

    private Object config() {
        List<Object> lottery = new ArrayList<>(), levels = new ArrayList<>();
        for (int i = 1; i <= 8; i++) lottery.add(lotteryPrize(i));
        for (int[] l : LEVELS) levels.add(map("level", l[0], "desc", "", "total", l[1]));
        return map("continueRightIncomeRate", new ArrayList<>(), "showRewardVideoInterval", 3, "guideRightNumber", SIGN_TRIGGER,
                "lotteryList", lottery, "officialLevel", levels, "officialDesktop", Arrays.asList(3),
                "exchangeConfig", Arrays.asList(map("rightNumber", 0, "rate", 100)), "time", System.currentTimeMillis(), "adInterval", "0101");
    }

    /** Cell i (1-8) of the daily roll: odd cells pay 100*i thousandths in cash (type 1), even ones 1 ingot (type 2). */
    private static Map<String, Object> lotteryPrize(int i) {
        return map("id", i, "amount", i % 2 == 1 ? 100 * i : 1, "message", "", "showMessage", false, "type", i % 2 == 1 ? 1 : 2);
    }

    private static int level(User u) {
        int level = 1;
        for (int[] l : LEVELS) if (u.totalRight >= l[1]) level = l[0];
        return level;
    }

    private static int nextLevelTotal(User u) {
        for (int[] l : LEVELS) if (u.totalRight < l[1]) return l[1];
        return LEVELS[LEVELS.length - 1][1];
    }

    /** What the ingots are worth, in thousandths: 1000 ingots = 300. */
    private static int ingotBalance(User u) {
        return u.ingot * INGOT_EXCHANGE_VALUE / INGOT_EXCHANGE;
    }

    private static String yuan(int thousandths) {
        return String.valueOf(thousandths / 1000f);
    }

    private static long endOfDay() {
        return LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int[] find(int[][] rows, int id) {
        for (int[] r : rows) if (r[0] == id) return r;
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int intQuery(RecordedRequest request, String name, int otherwise) {
        String v = request.getRequestUrl().queryParameter(name);
        return v == null ? otherwise : Integer.parseInt(v);
    }

    private static String headerOr(RecordedRequest request, String name, String otherwise) {
        String v = request.getHeader(name);
        return v == null ? otherwise : v;
    }

    /** AES/ECB/PKCS5 with Base64 outside, the scheme of EncryptInterceptor and AesDecryptor. */
    static String crypt(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Right answers by question id, from questions.csv (looked up from the working folder, as Maven runs). */
    private static Map<Integer, Integer> loadQuestions() {
        Map<Integer, Integer> answers = new HashMap<>();
        try {
            File file = new File(System.getProperty("user.dir"), "stubs/backend/questions.csv");
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] cells = line.trim().split(",");
                if (cells.length == 2 && !line.startsWith("#")) answers.put(Integer.parseInt(cells[0].trim()), Integer.parseInt(cells[1].trim()));
            }
        } catch (Exception e) {
            System.out.println("[backend] no questions: " + e);
        }
        return answers;
    }

    /** A request the server turns down: answered as the envelope's code and msg with no data. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
