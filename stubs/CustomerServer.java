// Stand-in for the app's backend on base_url. Run: java stubs/CustomerServer.java <folder>
// GET /getCustomerDetails?deviceId=N answers with <folder>/N.json as data; else status false.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CustomerServer {
    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/getCustomerDetails", exchange -> {
            String id = String.valueOf(exchange.getRequestURI().getQuery()).replace("deviceId=", "");
            Path file = folder.resolve(id + ".json");
            String body = id.matches("-?\\d+") && Files.isRegularFile(file)
                    ? "{\"code\":200,\"status\":true,\"message\":\"ok\",\"data\":" + Files.readString(file) + "}"
                    : "{\"code\":404,\"status\":false,\"message\":\"unknown device\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
