// Stands in for the payment gateway's web service, which is an outside billing server: a plain
// HTTPS SOAP service on 127.0.0.1:443 that answers getTransactionToken. It never answers paid.
// Run it through gateway.sh beside this file, which makes its certificate and passes it in
// javax.net.ssl.keyStore; the merchants and their key and IV are in merchants.properties.

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class GatewayStub {
    static final Properties MERCHANTS = new Properties();

    public static void main(String[] args) throws Exception {
        MERCHANTS.load(new FileInputStream(args[0]));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String reply;
            try {
                Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
                reply = answer(text(request, "msg"), text(request, "tpsl_clnt_cd"));
            } catch (Exception e) {
                reply = "ERROR bad request: " + e;
            }
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                    + "<getTransactionTokenResponse><getTransactionTokenReturn>"
                    + reply.replace("&", "&amp;").replace("<", "&lt;")
                    + "</getTransactionTokenReturn></getTransactionTokenResponse></soapenv:Body></soapenv:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static String text(Document document, String tag) {
        return document.getElementsByTagName(tag).item(0).getTextContent();
    }

    /** Decrypts the message under the merchant's key and IV, checks its hash and reads its fields. */
    static String answer(String encrypted, String merchant) throws Exception {
        String keyAndIv = MERCHANTS.getProperty(merchant);
        if (keyAndIv == null) {
            return "ERROR unknown merchant " + merchant;
        }
        String[] secret = keyAndIv.split(",");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret[0].getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(secret[1].getBytes(StandardCharsets.UTF_8)));
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "ERROR message does not decrypt: " + e;
        }
        int hashAt = plain.lastIndexOf("|hash=");
        if (hashAt < 0) {
            return "ERROR wrong hash";
        }
        String message = plain.substring(0, hashAt);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(message.getBytes(StandardCharsets.UTF_8)));
        if (!hash.equalsIgnoreCase(plain.substring(hashAt + 6))) {
            return "ERROR wrong hash";
        }
        String[] parts = message.split("\\|");
        Map<String, String> fields = new HashMap<>();
        for (String part : parts) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                fields.put(part.substring(0, equals), part.substring(equals + 1));
            }
        }
        return "msg=" + parts[0] + "|clnt_txn_ref=" + fields.get("clnt_txn_ref") + "|tpsl_txn_id=" + fields.get("tpsl_txn_id")
                + "|rqst_amnt=" + fields.get("rqst_amnt") + "|txn_status=not paid";
    }
}
