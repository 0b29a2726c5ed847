/*
 * Stand-in for Twitter's API (a sign-in service, not rebuilt): a small HTTP server on 127.0.0.1
 * that answers the OAuth 1.0a sign-in (request token, authenticate, access token) and status
 * posts, and keeps what was posted. Signatures are not checked; tokens and verifiers are.
 * start() also points twitter4j at it through twitter4j's own system properties, which twitter4j
 * reads once: call it before twitter4j is first used.
 */
package standin.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterApiStandIn {

	/** 投稿されたツイート */
	public static class Post {
		public final String text;
		public final boolean withImage;

		Post(String text, boolean withImage) {
			this.text = text;
			this.withImage = withImage;
		}
	}

	/** name=value pairs of a form body or a query */
	private static final String FORM = "(\\w+)=([^&]*)";

	private static TwitterApiStandIn running;

	public final String baseUrl;
	public final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	private final Map<String, String> callbacks = new HashMap<String, String>();	// request token -> callback
	private final Map<String, String> verifiers = new HashMap<String, String>();	// request token -> verifier
	private final Map<String, String> lastTexts = new HashMap<String, String>();	// access token -> last status
	private int serial = 0;

	public static synchronized TwitterApiStandIn start() throws IOException {
		if (running == null) {
			running = new TwitterApiStandIn();
			String oauth = running.baseUrl + "/oauth/";
			System.setProperty("twitter4j.restBaseURL", running.baseUrl + "/1.1/");
			System.setProperty("twitter4j.oauth.requestTokenURL", oauth + "request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", oauth + "authorize");
			System.setProperty("twitter4j.oauth.authenticationURL", oauth + "authenticate");
			System.setProperty("twitter4j.oauth.accessTokenURL", oauth + "access_token");
		}
		return running;
	}

	private TwitterApiStandIn() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> oauth = params(exchange.getRequestHeaders().getFirst("Authorization"),
				"(\\w+)=\"([^\"]*)\"");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		if (path.startsWith("/oauth/")) {
			oauth.putAll(params(body, FORM));	// oauth_callback, oauth_verifier
		}
		String token = oauth.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			token = "request-" + (++serial);
			callbacks.put(token, oauth.get("oauth_callback"));
			// Unlike Twitter's random values, tokens and secrets here are strings built from one
			// counter, so they follow the order of requests.
			reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + token
					+ "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authenticate")) {
			token = params(exchange.getRequestURI().getRawQuery(), FORM).get("oauth_token");
			String callback = callbacks.get(token);
			if (callback == null) {
				reply(exchange, 401, "unknown oauth_token");
				return;
			}
			String verifier = "verifier-" + (++serial);
			verifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
					+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
			reply(exchange, 302, "");
		} else if (path.equals("/oauth/access_token")) {
			String verifier = verifiers.remove(token);
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				reply(exchange, 401, "invalid verifier");
				return;
			}
			callbacks.remove(token);
			token = "access-" + (++serial);
			lastTexts.put(token, null);
			reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + token
					+ "&user_id=" + serial + "&screen_name=player");
		} else if (path.equals("/1.1/statuses/update.json") || path.equals("/1.1/statuses/update_with_media.json")) {
			if (!lastTexts.containsKey(token)) {
				reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			Post post = readPost(body, String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
			if (post.text == null || post.text.equals(lastTexts.get(token))) {
				reply(exchange, 403, "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
				return;
			}
			lastTexts.put(token, post.text);
			posts.add(post);
			reply(exchange, 200, "{\"id\":" + (++serial) + "}");
		} else {
			reply(exchange, 404, "not found");
		}
	}

	/** status(と画像media[])をフォームまたはmultipartから読む */
	private static Post readPost(String body, String type) throws IOException {
		if (!type.startsWith("multipart/form-data")) {
			return new Post(params(body, FORM).get("status"), false);
		}
		String text = null;
		boolean withImage = false;
		for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
			int start = part.indexOf("\r\n\r\n");
			if (start < 0) {
				continue;
			}
			String head = part.substring(0, start);
			String value = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
			if (head.contains("name=\"status\"")) {
				text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			} else if (head.contains("name=\"media[]\"")) {
				withImage = !value.isEmpty();
			}
		}
		return new Post(text, withImage);
	}

	/** name/valueの組を正規表現で取り出し、パーセントエンコードを戻す */
	private static Map<String, String> params(String text, String regex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text);
		while (m.find()) {
			map.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		return map;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
