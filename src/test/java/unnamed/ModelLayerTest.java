/*
 * Drives SubmitPresenter and OrderPresenter against the test server, against a throwaway
 * HttpServer that answers HTML, and against a stopped port. Each answer is recorded as a string in
 * seen. A second test builds a version-1 database file by hand and opens it through AppDatabase to
 * see that its user row survives.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.db.AppDatabase;
import com.talratra.fruit.info.entity.DefaultAddressEntitiy;
import com.talratra.fruit.main.home.entity.ExpressFeeResult;
import com.talratra.fruit.order.entity.OrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the model layer rests on, through real presenters and Api classes: status 1 is
 * success, another status brings the server's msg, a transport fault and an unreadable answer
 * are errors, and the token header is what lets a user's call through.
 */
public class ModelLayerTest extends AppTest {
    /**
     * Answers in arrival order. The test reads them by index (0, 1, 2), so each submit must add
     * exactly one entry.
     */
    private final List<String> seen = new ArrayList<>();

    private final SubmitView submitView = new SubmitView() {
        @Override
        public void onSubmitted() {
            seen.add("ok");
        }

        @Override
        public void showError(String msg) {
            seen.add("error " + msg);
        }
    };

    private void submit(Context context) {
        int before = seen.size();
        new SubmitPresenter(context, submitView).submit(context, "好吃");
        // Waits for the list to grow rather than for a given text, so the same helper serves
        // success and error answers alike.
        waitFor("the answer", () -> seen.size() > before);
    }

    @Test
    public void answersReachTheViewAsSuccessRefusalOrFault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        submit(context);
        // With no user logged in, the call is refused and the view gets the message text "请先登录"
        // rather than "ok".
        assertEquals("error 请先登录", seen.get(0));

        login(newPhone());
        submit(context);
        assertEquals("ok", seen.get(1));

        // Port 0 takes a free port. Every path answers HTTP 200 with an HTML body, so the
        // transport succeeds but the body cannot be parsed.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        String port = System.getProperty("fruit.api.port");
        try {
            System.setProperty("fruit.api.port", String.valueOf(garbage.getAddress().getPort()));
            final boolean[] shown = {false};
            // One-element arrays let the anonymous view write results back. address starts
            // non-null, so the assertNull below proves the callback was given null.
            final DefaultAddressEntitiy[] address = {new DefaultAddressEntitiy()};
            new OrderPresenter(context, new OrderView() {
                @Override
                public void showDefaultAddress(DefaultAddressEntitiy entity) {
                    shown[0] = true;
                    address[0] = entity;
                }

                @Override
                public void showOrderCreated(OrderEntity orderinfo) {
                }

                @Override
                public void showPayInfo(PayInfoEntity.DataBean payResult, int payType) {
                }

                @Override
                public void showUnionPayInfo(UUPayInfoEntity payResult) {
                }

                @Override
                public void showError(String errCode) {
                    seen.add("order " + errCode);
                }

                @Override
                public void showExpressFee(ExpressFeeResult result) {
                }
            }).loadDefaultAddress();
            waitFor("the unreadable answer", () -> shown[0]);
            // An unreadable answer reaches the view as showDefaultAddress(null), not as showError.
            assertNull(address[0]);

            // With the server stopped, its port refuses connections, so this submit fails in
            // transport. Only the "error " prefix is checked because the message text depends on
            // the failure.
            garbage.stop(0);
            submit(context);
            assertTrue(seen.get(2), seen.get(2).startsWith("error "));
        } finally {
            System.setProperty("fruit.api.port", port);
            garbage.stop(0);
        }
    }

    @Test
    public void aVersion1DatabaseOpensWithItsUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file name uses the same "7" passed to getInstance below. The schema and
        // setVersion(1) give the file version 1, with one user row.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("7user.db"), null);
        v1.execSQL("CREATE TABLE `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key_word` TEXT, `search_timestamp` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `tb_user` (`user_id` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `vip_level` INTEGER NOT NULL, `address` TEXT, `person_id` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `is_verify` INTEGER NOT NULL, `is_register` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`user_id`))");
        v1.execSQL("INSERT INTO tb_user (user_id, name, vip_level, gender, is_verify, is_register) VALUES ('7', '老用户', 0, 0, 1, 1)");
        v1.setVersion(1);
        v1.close();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static instance so getInstance opens this file instead of returning a
        // database already opened by an earlier test. It is cleared again in finally so later
        // tests do not get the closed one.
        instance.set(null, null);
        AppDatabase database = AppDatabase.getInstance(context, "7");
        try {
            // Reading the name back proves that opening the version-1 file, including any upgrade
            // it needs, kept the tb_user row.
            assertEquals("老用户", database.getUserDao().getUserById("7").getName());
        } finally {
            database.close();
            instance.set(null, null);
        }
    }
}
