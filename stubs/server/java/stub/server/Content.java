package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Part;
import stub.server.StubServer.Raw;
import stub.server.StubServer.Req;
import stub.server.StubServer.Route;

/**
 * Part of the backend stand-in: content read from content.json (themes and their pictures,
 * pages, banners, words, sayings, arithmetic, question bank, firmware), voice uploads, and the
 * two outside services (stroke order, photo question search).
 */
class Content {

    private static final int PAGE = 5;

    private final StubServer server;
    private final JSONObject data;
    /** content hash of a searchable picture -> answer html */
    private final Map<String, String> answers = new HashMap<>();
    private final Random random = new Random();

    Content(StubServer server) throws IOException {
        this.server = server;
        try (InputStream in = Content.class.getResourceAsStream("/stub/server/content.json")) {
            if (in == null) {
                throw new IOException("stub/server/content.json is not on the class path");
            }
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject pictures = data.getJSONObject("pictures");
        for (String name : pictures.keySet()) {
            server.files.put(name + ".png", new Raw(200, "image/png", picture(pictures.getString(name))));
        }
        JSONObject pages = data.getJSONObject("pages");
        for (String key : pages.keySet()) {
            JSONObject p = pages.getJSONObject(key);
            server.files.put("page-" + key + ".html", html(p.getString("title"), p.getString("html")));
        }
        for (Object o : data.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            server.files.put("question-" + q.getIntValue("questionId") + ".html",
                    html("第 " + q.getIntValue("questionId") + " 题", "<p>" + q.getString("content") + "</p><p>答案：" + q.getString("answer") + "</p>"));
        }
        JSONObject firmware = data.getJSONObject("firmware");
        for (String configNo : firmware.keySet()) {
            server.files.put(firmwareFile(configNo), new Raw(200, "application/octet-stream", firmware(configNo, firmware.getIntValue(configNo))));
        }
        JSONObject strokes = data.getJSONObject("strokes");
        for (String word : strokes.keySet()) {
            JSONArray list = strokes.getJSONArray(word);
            for (int k = 1; k <= list.size(); k++) {
                server.files.put(strokeFile(word, k), new Raw(200, "image/png", strokes(list, k)));
            }
        }
        for (Object o : data.getJSONArray("search")) {
            JSONObject s = (JSONObject) o;
            // Only the pictures listed under search in content.json get an answer, keyed by the
            // SHA-256 of the PNG drawn for them here, so a photo search can succeed only on one of
            // those exact files; a real photo search service reads the question from any photo.
            answers.put(sha256(server.files.get(s.getString("picture") + ".png").body), s.getString("answer"));
            StubServer.log("photo search knows /files/" + s.getString("picture") + ".png");
        }
    }

    void routes(Map<String, Route> r) {
        r.put("/", req -> server.files.get("page-user-question.html"));
        r.put("/api/service/get", this::service);
        r.put("/api/banner/find", this::banners);
        r.put("/device/app/config/update", this::configUpdate);
        r.put("/content/app/theme/list", this::themes);
        r.put("/content/app/theme/detail", this::theme);
        r.put("/content/app/voice/upload", this::voice);
        r.put("/content/app/synonym/list", req -> page(req, "synonyms", "words", "synonyms"));
        r.put("/content/app/allegory/list", req -> page(req, "allegories", "first", "allegories"));
        r.put("/content/app/exercise/list", this::exercises);
        r.put("/question/app/phase/list", req -> {
            server.accounts.user(req);
            return with("phases", data.getJSONArray("phases"));
        });
        r.put("/question/app/subject/list", req -> with("subjects", select(req, "subjects", "phaseId")));
        r.put("/question/app/edition/list", req -> with("editions", select(req, "editions", "subjectId")));
        r.put("/question/app/knowledge/list", this::knowledges);
        r.put("/question/app/chapter/list", this::chapters);
        r.put("/question/app/question/list", this::questions);
        r.put("/getpinyin", this::strokeOrder);
        r.put("/image_search/submit_image_and_get_result_co/", this::search);
    }

    private static JSONObject with(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private static int number(String value, String what) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            throw new Fail("1001", what + " 不是数字");
        }
    }

    // ---- pages, banners, firmware ----

    /** {key}: "user-agreement-1001-1001-1003" etc. -> the page's address. */
    private Object service(Req req) {
        String key = req.json().getString("key");
        String page = key == null ? "" : key.replace("-1001-1001-1003", "");
        if (!server.files.containsKey("page-" + page + ".html")) {
            throw new Fail("4001", "没有这个服务：" + key);
        }
        JSONObject o = with("key", key);
        o.put("url", req.url("page-" + page + ".html"));
        return o;
    }

    private Object banners(Req req) {
        String type = req.form().get("type");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("type").equals(type)) {
                JSONObject item = with("url", req.url(b.getString("picture") + ".png"));
                item.put("jumpLink", b.getString("jumpLink"));
                list.add(item);
            }
        }
        return list;
    }

    /** Form configNo=printf<dpi>, versionCode: the newer firmware's address. */
    private Object configUpdate(Req req) {
        Map<String, String> form = req.form();
        String configNo = form.get("configNo");
        Integer latest = data.getJSONObject("firmware").getInteger(configNo == null ? "" : configNo);
        if (latest == null) {
            throw new Fail("4001", "没有 " + configNo + " 的固件");
        }
        if (number(form.get("versionCode"), "versionCode") >= latest) {
            throw new Fail("4002", "已是最新版本");
        }
        return req.url(firmwareFile(configNo));
    }

    private String firmwareFile(String configNo) {
        return "firmware-" + configNo + "-" + data.getJSONObject("firmware").getIntValue(configNo) + ".bin";
    }

    /**
     * The body is 1024 generated bytes, a short ASCII header "FW <configNo> <version>" followed by
     * a repeating pattern, not a firmware image a device could install.
     */
    private static byte[] firmware(String configNo, int version) {
        byte[] head = ("FW " + configNo + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] bin = new byte[1024];
        for (int i = 0; i < bin.length; i++) {
            bin[i] = i < head.length ? head[i] : (byte) (i * 31 + version);
        }
        return bin;
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- themes ----

    /** ?classifyId=&languageId=: the themes of a class, named in the language (else English). */
    private Object themes(Req req) {
        server.accounts.user(req);
        int classifyId = number(req.query.get("classifyId"), "classifyId");
        String language = req.query.getOrDefault("languageId", "1");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("themes")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("classifyId") == classifyId) {
                JSONObject names = t.getJSONObject("names");
                JSONObject item = with("id", t.getString("id"));
                item.put("name", names.containsKey(language) ? names.getString(language) : names.getString("2"));
                list.add(item);
            }
        }
        return with("themes", list);
    }

    /** ?themeId=: the theme's materials with the addresses of their pictures. */
    private Object theme(Req req) {
        server.accounts.user(req);
        String id = req.query.get("themeId");
        for (Object o : data.getJSONArray("themes")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("id").equals(id)) {
                JSONArray materials = new JSONArray();
                for (Object m : t.getJSONArray("materials")) {
                    materials.add(addresses(req, (JSONObject) m));
                }
                return with("materials", materials);
            }
        }
        throw new Fail("4001", "没有这个主题：" + id);
    }

    /** A copy of a material whose picture names are replaced by their addresses. */
    private JSONObject addresses(Req req, JSONObject material) {
        JSONObject out = new JSONObject();
        for (String key : material.keySet()) {
            Object v = material.get(key);
            if (v instanceof JSONObject) {
                out.put(key, addresses(req, (JSONObject) v));
            } else if (v instanceof String && server.files.containsKey(v + ".png")) {
                out.put(key, req.url(v + ".png"));
            } else {
                out.put(key, v);
            }
        }
        return out;
    }

    private Object voice(Req req) {
        server.accounts.user(req);
        Part file = req.parts().get("file");
        if (file == null || file.bytes.length == 0) {
            throw new Fail("1001", "没有上传录音");
        }
        return req.url(server.accounts.store("voice", file, "audio/mpeg"));
    }

    // ---- words, sayings, arithmetic ----

    /**
     * {<field>: text, next: id}: entries whose field contains text (or whose first letter, in
     * pinyin, is text), after id, PAGE at a time.
     */
    private Object page(Req req, String list, String field, String key) {
        server.accounts.user(req);
        JSONObject in = req.json();
        String text = in.getString(field) == null ? "" : in.getString(field).trim();
        int next = in.getIntValue("next");
        JSONArray page = new JSONArray();
        boolean more = false;
        for (Object o : data.getJSONArray(list)) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("id") > next && (e.getString(field).contains(text) || text.equalsIgnoreCase(e.getString("letter")))) {
                if (page.size() == PAGE) {
                    more = true;
                    break;
                }
                page.add(e);
            }
        }
        JSONObject out = with(key, page);
        out.put("hasNext", more ? 1 : 0);
        return out;
    }

    /**
     * {parentId: 0, grade}: the exercise types of a grade; {parentId: type id}: a fresh sheet of
     * 20 questions of that type.
     */
    private Object exercises(Req req) {
        server.accounts.user(req);
        JSONObject in = req.json();
        String parent = in.getString("parentId");
        String grade = in.getString("grade");
        int next = in.getIntValue("next");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("exercises")) {
            JSONObject e = (JSONObject) o;
            if ("0".equals(parent) && e.getString("grade").equals(grade) && e.getIntValue("id") > next) {
                JSONObject type = with("id", e.getString("id"));
                type.put("grade", grade);
                type.put("knowledge", e.getString("knowledge"));
                type.put("example", question(e));
                list.add(type);
            } else if (e.getString("id").equals(parent)) {
                for (int i = 1; i <= 20; i++) {
                    JSONObject q = with("id", parent + "-" + i);
                    q.put("grade", e.getString("grade"));
                    q.put("knowledge", e.getString("knowledge"));
                    q.put("example", question(e));
                    list.add(q);
                }
            }
        }
        if (list.isEmpty() && !"0".equals(parent)) {
            throw new Fail("4001", "没有这个题型：" + parent);
        }
        return with("exercises", list);
    }

    private String question(JSONObject type) {
        int max = type.getIntValue("max");
        String op = type.getString("op");
        int a;
        int b;
        switch (op) {
            case "+":
                a = random.nextInt(max + 1);
                b = random.nextInt(max - a + 1);
                break;
            case "-":
                a = random.nextInt(max + 1);
                b = random.nextInt(a + 1);
                break;
            case "÷":
                b = 1 + random.nextInt(max);
                a = b * (1 + random.nextInt(max));
                break;
            default:
                a = 1 + random.nextInt(max);
                b = 1 + random.nextInt(9);
        }
        return a + " " + op + " " + b + " =";
    }

    // ---- question bank ----

    /** The entries of a list whose field equals the request's. */
    private JSONArray select(Req req, String list, String field) {
        server.accounts.user(req);
        int value = req.json().getIntValue(field);
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray(list)) {
            if (((JSONObject) o).getIntValue(field) == value) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * {subjectId[, knowledgeId]}: the subject's knowledge tree, or the subtrees under knowledgeId.
     * Whole subtrees: the app expands nested rows from them without asking again.
     */
    private Object knowledges(Req req) {
        server.accounts.user(req);
        JSONObject in = req.json();
        JSONArray roots = select(req, "knowledges", "subjectId");
        if (in.containsKey("knowledgeId")) {
            JSONObject node = find(roots, "knowledges", "knowledgeId", in.getIntValue("knowledgeId"));
            if (node == null) {
                throw new Fail("4001", "没有这个知识点");
            }
            roots = node.getJSONArray("knowledges");
        }
        return with("knowledges", tree(roots, "knowledges"));
    }

    /** {editionId, gradeId}: the chapter tree of a book. */
    private Object chapters(Req req) {
        server.accounts.user(req);
        JSONObject in = req.json();
        JSONArray book = new JSONArray();
        for (Object o : data.getJSONArray("chapters")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("editionId") == in.getIntValue("editionId") && c.getIntValue("gradeId") == in.getIntValue("gradeId")) {
                book.add(c);
            }
        }
        return with("chapters", tree(book, "chapters"));
    }

    private static JSONObject find(JSONArray nodes, String children, String idField, int id) {
        for (Object o : nodes == null ? new JSONArray() : nodes) {
            JSONObject n = (JSONObject) o;
            JSONObject hit = n.getIntValue(idField) == id ? n : find(n.getJSONArray(children), children, idField, id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Copies nodes, each with hasChild. */
    private static JSONArray tree(JSONArray nodes, String children) {
        JSONArray out = new JSONArray();
        for (Object o : nodes == null ? new JSONArray() : nodes) {
            JSONObject n = (JSONObject) o;
            JSONArray kids = n.getJSONArray(children);
            JSONObject copy = new JSONObject();
            for (String key : n.keySet()) {
                if (!key.equals(children)) {
                    copy.put(key, n.get(key));
                }
            }
            copy.put("hasChild", kids == null || kids.isEmpty() ? 0 : 1);
            copy.put(children, tree(kids, children));
            out.add(copy);
        }
        return out;
    }

    /** {knowledgeIds: [...]}: questions on any of those knowledge points or chapters. */
    private Object questions(Req req) {
        server.accounts.user(req);
        JSONArray ids = req.json().getJSONArray("knowledgeIds");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            for (Object point : q.getJSONArray("points")) {
                if (ids != null && ids.contains(point)) {
                    JSONObject item = with("questionId", q.getIntValue("questionId"));
                    item.put("content", q.getString("content"));
                    item.put("url", req.url("question-" + q.getIntValue("questionId") + ".html"));
                    list.add(item);
                    break;
                }
            }
        }
        return with("questions", list);
    }

    // ---- outside services ----

    private static String strokeFile(String word, int k) {
        return "stroke-" + Integer.toHexString(word.codePointAt(0)) + "-" + k + ".png";
    }

    /** Stroke-order service: form word -> data.img[] ("//host/..."), one picture per stroke of each character. */
    private Object strokeOrder(Req req) {
        String word = req.form().get("word");
        JSONObject strokes = data.getJSONObject("strokes");
        JSONArray img = new JSONArray();
        if (word == null || word.trim().isEmpty()) {
            return outside(400, "请输入汉字");
        }
        for (int i = 0; i < word.length(); i = word.offsetByCodePoints(i, 1)) {
            String ch = new String(Character.toChars(word.codePointAt(i)));
            if (ch.trim().isEmpty()) {
                continue;
            }
            if (!strokes.containsKey(ch)) {
                // Only characters that have point lists under strokes in content.json are known,
                // and any other character ends the whole request with 404; the stroke pictures are
                // drawn here from those points rather than taken from the stroke-order service.
                return outside(404, "没有收录“" + ch + "”的笔顺");
            }
            for (int k = 1; k <= strokes.getJSONArray(ch).size(); k++) {
                // without the scheme, as the service gives them (the app puts "http:" in front)
                img.add(req.url(strokeFile(ch, k)).replaceFirst("^https?:", ""));
            }
        }
        JSONObject out = with("code", 200);
        out.put("data", with("img", img));
        return new Raw(200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Raw outside(int status, String info) {
        JSONObject out = with("code", status);
        out.put("info", info);
        return new Raw(status, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Photo question search: multipart pic (+ co_id, submit_key, id), matched by content hash. */
    private Object search(Req req) {
        Map<String, Part> parts = req.parts();
        Part pic = parts.get("pic");
        if (pic == null || pic.bytes.length == 0 || parts.get("co_id") == null || parts.get("id") == null) {
            return outside(400, "缺少 pic、co_id 或 id");
        }
        // Any picture whose bytes differ from a listed one, even by re-encoding, gets the fixed
        // text 未找到答案 with code 0 rather than an error.
        String answer = answers.getOrDefault(sha256(pic.bytes), "未找到答案");
        JSONObject out = with("code", 0);
        out.put("data", with("search_result", with("answer_html_content", answer)));
        return new Raw(200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- pictures ----

    /** Draws "WxH #bg #fg shape" as PNG. */
    static byte[] picture(String spec) throws IOException {
        String[] p = spec.split(" ");
        String[] size = p[0].split("x");
        int w = Integer.parseInt(size[0]);
        int h = Integer.parseInt(size[1]);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(p[1]));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.decode(p[2]));
        int m = Math.min(w, h);
        int cx = w / 2;
        int cy = h / 2;
        String shape = p[3];
        if (shape.equals("circle")) {
            g.fillOval(cx - m / 3, cy - m / 3, 2 * m / 3, 2 * m / 3);
        } else if (shape.equals("square")) {
            g.fillRect(cx - m / 3, cy - m / 3, 2 * m / 3, 2 * m / 3);
        } else if (shape.equals("triangle")) {
            g.fillPolygon(new int[]{cx, cx - m / 3, cx + m / 3}, new int[]{cy - m / 3, cy + m / 3, cy + m / 3}, 3);
        } else if (shape.equals("stripes")) {
            for (int x = -h; x < w; x += m / 4) {
                g.fillPolygon(new int[]{x, x + m / 8, x + m / 8 + h, x + h}, new int[]{0, 0, h, h}, 4);
            }
        } else if (shape.equals("frame")) {
            g.setStroke(new BasicStroke(Math.max(4, m / 20)));
            g.drawRoundRect(m / 12, m / 12, w - m / 6, h - m / 6, m / 8, m / 8);
        } else if (shape.startsWith("dots")) {
            int n = Integer.parseInt(shape.substring(4));
            int r = Math.min(w / (2 * n + 1), h / 3) / 2 * 2;
            for (int i = 0; i < n; i++) {
                int x = w * (2 * i + 1) / (2 * n);
                g.fillOval(x - r / 2, cy - r / 2, r, r);
            }
        }
        g.dispose();
        return png(img);
    }

    /** The first k strokes of a character on a practice grid, stroke k in red. */
    private static byte[] strokes(JSONArray strokes, int k) throws IOException {
        int size = 128;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(new Color(0xE57373));
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{4, 4}, 0));
        g.drawLine(0, size / 2, size, size / 2);
        g.drawLine(size / 2, 0, size / 2, size);
        g.setStroke(new BasicStroke(2));
        g.drawRect(1, 1, size - 3, size - 3);
        g.setStroke(new BasicStroke(9, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int s = 0; s < k; s++) {
            g.setColor(s == k - 1 ? new Color(0xD32F2F) : Color.BLACK);
            JSONArray points = strokes.getJSONArray(s);
            for (int i = 1; i < points.size(); i++) {
                JSONArray a = points.getJSONArray(i - 1);
                JSONArray b = points.getJSONArray(i);
                g.drawLine(a.getIntValue(0) * size / 100, a.getIntValue(1) * size / 100,
                        b.getIntValue(0) * size / 100, b.getIntValue(1) * size / 100);
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
