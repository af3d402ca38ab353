package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import backend.Backend.ApiException;
import backend.Backend.Call;
import backend.Backend.Handler;
import backend.Backend.Raw;

import static backend.Store.i;
import static backend.Store.s;

/**
 * Stand-in for the rest of the server: the app config (api/commonservice/getappconfig), the upload
 * server (token, multipart upload, the files back), the H5 pages (WebViewUrls), the web-cache patch
 * zip, the GBao cashier's config and pages, and the report upload (ReportConfig's paths).
 */
final class CommonService {

    /** The H5 pages the app opens, by path under the base URL, with their titles. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("", "首页");
        PAGES.put("testag.html", "测试页");
        PAGES.put("h5/popular.html", "热门");
        PAGES.put("app/usergrowth.html", "成长规则说明");
        PAGES.put("app/servicepoint.html", "服务说明");
        PAGES.put("app/shenqingxieyi.html", "用户协议和隐私策略");
        PAGES.put("h5/personalcenter.html", "个人中心");
    }

    private CommonService() {
    }

    static void register(Map<String, Handler> r) {
        r.put("api/commonservice/getappconfig", CommonService::appConfig);
        r.put("api/commonservice/getuploadimgtoken", CommonService::uploadToken);
        r.put("uploadService/upload", CommonService::upload);
        r.put("uploadService/uploadOriginal", CommonService::upload);
        r.put("files/*", CommonService::file);
        r.put("img/*", CommonService::image);
        for (Map.Entry<String, String> page : PAGES.entrySet()) {
            r.put(page.getKey(), c -> Raw.html(page.getValue(), ""));
        }
        r.put("h5/patch/*", c -> new Raw(200, "application/zip", patch()));
        r.put("qbInf/getGbaoCfg", CommonService::gbaoConfig);
        // The cashier: billing is not rebuilt, so every payment stays unpaid.
        r.put("gbao/index.html", c -> Raw.html("G宝", "<p id=\"status\">未支付</p>"));
        r.put("gbao/checkout.html", c -> Raw.html("收银台", "<p id=\"status\">未支付</p>"));
        r.put("gbao/deposit.html", c -> Raw.html("充值", "<p id=\"status\">未支付</p>"));
        r.put("report/*", CommonService::report);
    }

    /** {app_configs: {key: value}} for the comma-separated keys, from the seed's app_config. */
    private static Object appConfig(Call c) throws ApiException {
        JsonObject configs = new JsonObject();
        for (String key : c.need("keys").split(",")) {
            key = key.trim();
            if (key.equals("h5_last_version")) {
                JsonObject version = new JsonObject();
                version.addProperty("version", String.valueOf(i(c.store.config, "h5_patch_version")));
                version.addProperty("url", c.store.base + "h5/patch/" + i(c.store.config, "h5_patch_version") + ".zip");
                version.addProperty("md5", md5(patch()));
                configs.add(key, version);
            } else if (c.store.config.has(key)) {
                configs.add(key, c.store.config.get(key));
            }
        }
        JsonObject data = new JsonObject();
        data.add("app_configs", configs);
        return data;
    }

    // ---- uploads

    /** TokenModel: a token for the caller's uploads of one scenario, and where to send them. */
    private static Object uploadToken(Call c) throws ApiException {
        JsonObject me = c.me();
        String scenario = c.need("scenario");
        if (!scenario.matches("avatar|goods_cover|goods_audio")) throw new ApiException(Backend.BAD_PARAM, "未知的上传场景");
        String token = UUID.randomUUID().toString();
        c.store.uploadTokens.put(token, s(me, "user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("appid", "app");
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        data.addProperty("thumbnail", "1");
        data.addProperty("uid", s(me, "user_id"));
        data.addProperty("token", token);
        data.addProperty("upload_server", c.store.base.substring(0, c.store.base.length() - 1));
        data.addProperty("watermark", "0");
        return data;
    }

    /**
     * Keeps the posted file under files/ and answers its URLs: img_urls (original and L) for an image,
     * original_url for audio (uploadOriginal).
     */
    private static Object upload(Call c) throws ApiException {
        if (c.store.uploadTokens.get(c.get("token")) == null) throw new ApiException(Backend.REFUSED, "上传凭证无效");
        byte[] content = c.files.get("file");
        if (content == null || content.length == 0) throw new ApiException(Backend.BAD_PARAM, "缺少文件");
        String original = c.fileNames.get("file"), ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1) : "";
        boolean audio = c.path.endsWith("Original") || "goods_audio".equals(c.get("scenario"));
        if (ext.isEmpty()) ext = audio ? "m4a" : "jpg";
        String name = c.store.newId() + "." + ext, url = c.store.base + "files/" + name;
        c.store.files.put(name, content);
        c.store.fileTypes.put(name, audio ? "audio/x-m4a" : "image/jpeg");
        JsonObject data = new JsonObject();
        if (audio) {
            data.addProperty("original_url", url);
            data.addProperty("filetype", ext);
            return data;
        }
        JsonArray urls = new JsonArray();
        for (String size : new String[]{"original", "L"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("url", url);
            entry.addProperty("filetype", ext);
            entry.addProperty("sizetype", size);
            urls.add(entry);
        }
        data.add("img_urls", urls);
        return data;
    }

    private static Object file(Call c) {
        String name = c.path.substring("files/".length());
        byte[] content = c.store.files.get(name);
        return content == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, c.store.fileTypes.get(name), content);
    }

    /** The seed's pictures (avatars, covers, icons, voice cards): a plain square of a colour the name picks. */
    private static Object image(Call c) {
        BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((c.path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) picture.setRGB(x, y, rgb);
        return png(picture);
    }

    static Raw png(BufferedImage picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }

    // ---- web-cache patch, GBao, reports

    /** The offline H5 package: the pages above as h5 files, with fixed times so its md5 stays the same. */
    static byte[] patch() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> page : PAGES.entrySet()) {
                ZipEntry entry = new ZipEntry(page.getKey().isEmpty() ? "index.html" : page.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Raw.html(page.getValue(), "").body);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GBao's Config, plain JSON: the cashier's home, checkout and deposit pages. */
    private static Object gbaoConfig(Call c) {
        JsonObject config = new JsonObject();
        config.addProperty("index_url", c.store.base + "gbao/index.html");
        config.addProperty("checkout_url", c.store.base + "gbao/checkout.html?");
        config.addProperty("depositPageUrl", c.store.base + "gbao/deposit.html");
        return new Raw(200, "application/json; charset=utf-8", config.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Accepts a posted report file (batch, crash or ANR) and keeps its name and size. */
    private static Object report(Call c) {
        for (Map.Entry<String, byte[]> file : c.files.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("path", c.path);
            entry.addProperty("name", c.fileNames.containsKey(file.getKey()) ? c.fileNames.get(file.getKey()) : file.getKey());
            entry.addProperty("size", file.getValue().length);
            c.store.reportFiles.add(entry);
        }
        return null;
    }

    // ---- multipart/form-data

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Puts the fields of a multipart body in the call's params, its files in files and fileNames. */
    static void parseMultipart(byte[] body, String type, Call call) {
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0 && at + boundary.length + 2 <= body.length && body[at + boundary.length] != '-') {
            int headersEnd = indexOf(body, blank, at);
            int next = headersEnd < 0 ? -1 : indexOf(body, boundary, headersEnd);
            if (next < 0) return;
            String headers = new String(body, at + boundary.length, headersEnd - at - boundary.length, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    call.files.put(name.group(1), content);
                    call.fileNames.put(name.group(1), filename.group(1));
                } else {
                    call.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
