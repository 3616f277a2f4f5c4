/*
 * Stand-in for the Aliyun OSS server, so that OSSUtil's aliyun-sdk-oss client has something on
 * this machine to talk to. It is not OSS: it checks no signature and knows no other call than
 * putting and getting an object by path-style URL (/bucket/key).
 * Start: java stubs/OssStandIn.java PORT DIR   (listens on 127.0.0.1:PORT, stores DIR/bucket/key)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class OssStandIn {

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1));
            try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
                if ("PUT".equals(exchange.getRequestMethod())) {
                    Files.createDirectories(file.getParent());
                    Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                    // The ETag here is the stored size in quotes, whereas OSS answers a PUT with a
                    // hash of the object content.
                    exchange.getResponseHeaders().set("ETag", "\"" + Files.size(file) + "\"");
                    exchange.sendResponseHeaders(200, -1);
                } else if ("GET".equals(exchange.getRequestMethod()) && Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(200, Files.size(file));
                    Files.copy(file, out);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            }
        });
        server.start();
        System.out.println("OSS stand-in on 127.0.0.1:" + args[0] + ", objects under " + dir.toAbsolutePath());
    }
}
