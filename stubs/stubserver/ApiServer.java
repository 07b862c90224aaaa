/*
 * Replacement for the app's API server, which can't be had here. It listens on 127.0.0.1, answers
 * by path whatever host a request names (the app reaches it through the JVM's proxy setting,
 * http.proxyHost and http.proxyPort), and computes its answers from a data folder: brands.json,
 * coupons.json, banners.json, apps.json and the image files beside them. Params arrive as a form
 * POST or a query.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

	private final HttpServer server;
	/** Read on every request, so that a run may point the server at other data. */
	public volatile File dataDir;

	private ApiServer(HttpServer server, File dataDir) {
		this.server = server;
		this.dataDir = dataDir;
	}

	public static ApiServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ApiServer api = new ApiServer(server, dataDir);
		server.createContext("/", api::handle);
		server.start();
		return api;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		try {
			Map<String, String> params = params(exchange);
			switch (exchange.getRequestURI().getPath()) {
			case "/brand/brand/getList":
				body = succeed(data("brands.json"));
				break;
			case "/index/ad/indexBanner":
				body = succeed(data("banners.json"));
				break;
			case "/brand/coupon/getList":
				body = coupons(params);
				break;
			case "/index/app/getList":
				body = new File(dataDir, "apps.json").exists() ? succeed(data("apps.json"))
						: failed("暂无推荐应用");
				break;
			case "/index/app/getInfo":
				JSONObject app = find(data("apps.json"), "id", params.get("recommend_app_id"));
				body = app != null ? succeed(app) : failed("应用不存在");
				break;
			default:
				File file = new File(dataDir, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				} else {
					status = 404;
					body = new byte[0];
				}
			}
		} catch (JSONException e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** One page of one brand's coupons of one status, with the number of pages. */
	private byte[] coupons(Map<String, String> params) throws IOException, JSONException {
		String brandId = params.get("brand_id");
		if (find(data("brands.json"), "id", brandId) == null)
			return failed("品牌不存在");
		JSONArray all = data("coupons.json");
		JSONArray matching = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject coupon = all.getJSONObject(i);
			if (coupon.getString("brand_id").equals(brandId) && coupon.getString("status").equals(params.get("status")))
				matching.put(coupon);
		}
		int page = Integer.parseInt(params.get("page"));
		int size = Integer.parseInt(params.get("size"));
		JSONArray datas = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, matching.length()); i++)
			datas.put(matching.get(i));
		JSONObject answer = new JSONObject().put("result", "succeed").put("datas", datas)
				.put("pager", new JSONObject().put("pages", (matching.length() + size - 1) / size));
		return answer.toString().getBytes(StandardCharsets.UTF_8);
	}

	private JSONArray data(String name) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
	}

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value))
				return items.getJSONObject(i);
		}
		return null;
	}

	private static byte[] succeed(Object datas) throws JSONException {
		return new JSONObject().put("result", "succeed").put("datas", datas).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] failed(String message) throws JSONException {
		return new JSONObject().put("result", "failed").put("errors", message).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
