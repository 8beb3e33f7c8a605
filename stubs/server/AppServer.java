// 应用服务器（BASE_URL）的替身：监听 127.0.0.1 的空闲端口，返回由请求的 Host 和 agent_id 拼成的首页地址。
// 由 http.proxyHost / http.proxyPort 指向它。
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class AppServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Api/getAppUrl", exchange -> {
            String homeUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/index.html";
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                homeUrl += "?" + query;
            }
            byte[] body = ("{\"url\":" + JSONObject.quote(homeUrl) + "}").getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }
}
