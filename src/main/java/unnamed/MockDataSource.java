/*
 * Supplies fixed sample responses, one static getter per result type. Each getter reads the shared
 * useMock switch. When it is on, the getter parses a JSON literal into its result class with the
 * shared Gson instance. When it is off, the getter returns null, so callers must fall back to real
 * data. Every literal uses the same envelope: status 1, an empty msg, and a data object whose keys
 * must match the target class's field names for Gson to fill them.
 */
package unnamed;

import com.google.gson.Gson;
import com.talratra.fruit.detail.entity.ProductDetailResult;
import com.talratra.fruit.main.home.entity.HomeResult;
import com.talratra.fruit.main.preorder.entity.PreOrderResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;
import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.specialty.entity.SpecialtyResult;

public class MockDataSource {

    /**
     * Every getter reads this switch on each call, so changing it takes effect on the next call.
     * It defaults to off, which makes every getter return null.
     */
    public static boolean useMock = false;

    /**
     * All getters share this one Gson instance. Gson instances are thread-safe, so concurrent
     * calls can reuse it.
     */
    public static Gson gson = new Gson();

    /**
     * Returns the home sample (one banner and two fruit items), or null when mocks are off. The
     * method takes no page argument, so every call builds the same result; code that pages up to
     * totalPage gets the same items back on every page.
     */
    public static HomeResult getHomeData() {
        // The switch is checked before the string is built, so with mocks off no JSON is parsed.
        if (useMock) {
            // The data object holds bannerList, fruitList and totalPage 5. bannerList has one
            // entry with imageUrl, actionType and actionUrl. fruitList has two items that share
            // productId 1 and differ in image and in kind (1 versus 0). Both items carry saleCount
            // 1000, originalPrice 2222 and nowPrice 200 as plain numbers.
            String json = "{\n" +
                    "    \"status\": 1, \n" +
                    "    \"msg\": \"\", \n" +
                    "    \"data\": {\n" +
                    "        \"bannerList\": [\n" +
                    "            {\n" +
                    "                \"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1537910660879&di=3b2023c2205130e6f6696fd92afb8457&imgtype=0&src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F13%2F69%2F82%2F53B58PICtjy_1024.jpg\", \n" +
                    "                \"actionType\": 1, \n" +
                    "                \"actionUrl\": \"xxx\"\n" +
                    "            }\n" +
                    "        ], \n" +
                    "        \"fruitList\": [\n" +
                    "            {\n" +
                    "                \"title\": \"泰国进口龙眼\", \n" +
                    "                \"productId\": 1, \n" +
                    "                \"address\": \"泰国\", \n" +
                    "                \"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1537910660879&di=1e5d085c342b0171c6a76ee0fa599fae&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F011fa2596e0240a8012193a399c8b5.jpg%401280w_1l_2o_100sh.jpg\", \n" +
                    "                \"saleCount\": 1000, \n" +
                    "                \"originalPrice\": 2222, \n" +
                    "                \"nowPrice\": 200, \n" +
                    "                \"unit\": \"斤\", \n" +
                    "                \"kind\": 1\n" +
                    "            }, \n" +
                    "            {\n" +
                    "                \"title\": \"泰国进口龙眼\", \n" +
                    "                \"productId\": 1, \n" +
                    "                \"address\": \"泰国\", \n" +
                    "                \"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1537910660881&di=6911ec7e3d8f682f569a7d2e5bc10a43&imgtype=0&src=http%3A%2F%2Fl.b2b168.com%2F2017%2F06%2F30%2F13%2F201706301305505184904.jpg\", \n" +
                    "                \"saleCount\": 1000, \n" +
                    "                \"originalPrice\": 2222, \n" +
                    "                \"nowPrice\": 200, \n" +
                    "                \"unit\": \"斤\", \n" +
                    "                \"kind\": 0\n" +
                    "            }\n" +
                    "        ], \n" +
                    "        \"totalPage\": 5\n" +
                    "    }\n" +
                    "}";
            // Gson maps keys to fields by name and skips keys that have no matching field. A
            // malformed edit to the literal makes this call throw rather than return null.
            return gson.fromJson(json, HomeResult.class);
        }
        // Null means mocks are off; it is not an error value.
        return null;
    }

    /**
     * Returns the pre-order sample, or null when mocks are off. Like the home getter, it ignores
     * paging and always yields the same two items.
     */
    public static PreOrderResult getPreOrderData() {
        if (useMock) {
            // The two items share productId 1 and one image, and differ in title, address and kind
            // (3 versus 2). Unlike the home items, they add deposit 200 and a date string in time,
            // alongside saleCount 1000, originalPrice 2222 and nowPrice 200. totalPage is fixed at
            // 5.
            String json = "{\n" +
                    "    \"status\": 1, \n" +
                    "    \"msg\": \"\", \n" +
                    "    \"data\": {\n" +
                    "        \"fruitList\": [\n" +
                    "            {\n" +
                    "                \"title\": \"泰国进口龙眼\", \n" +
                    "                \"productId\": 1, \n" +
                    "                \"address\": \"泰国\", \n" +
                    "                \"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\", \n" +
                    "                \"saleCount\": 1000, \n" +
                    "                \"originalPrice\": 2222, \n" +
                    "                \"nowPrice\": 200, \n" +
                    "                \"deposit\": 200, \n" +
                    "                \"time\": \"2018-09-05\", \n" +
                    "                \"unit\": \"斤\", \n" +
                    "                \"kind\": 3\n" +
                    "            },{\n" +
                    "                \"title\": \"越南进口龙眼\", \n" +
                    "                \"productId\": 1, \n" +
                    "                \"address\": \"越南\", \n" +
                    "                \"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\", \n" +
                    "                \"saleCount\": 1000, \n" +
                    "                \"originalPrice\": 2222, \n" +
                    "                \"nowPrice\": 200, \n" +
                    "                \"deposit\": 200, \n" +
                    "                \"time\": \"2018-09-05\", \n" +
                    "                \"unit\": \"斤\", \n" +
                    "                \"kind\": 2\n" +
                    "            }\n" +
                    "        ], \n" +
                    "        \"totalPage\": 5\n" +
                    "    }\n" +
                    "}";
            // The deposit and time values are read only if the pre-order item class has fields
            // with those names; otherwise Gson drops them silently.
            return gson.fromJson(json, PreOrderResult.class);
        }
        // Same null contract as the other getters.
        return null;
    }

    /**
     * Returns the cart sample, which holds two identical lines, or null when mocks are off.
     */
    public static ShoppingCartResult getShoppingCartData() {
        if (useMock) {
            // Each line carries the product fields plus typeId 1, cartId 1, factorPrice 180 and
            // buyNum 2. The summary values are literals, not computed: productCount 4 equals the
            // two buyNum values added (2 + 2), while totalMoney is simply set to 1000. Both lines
            // share cartId 1, so code keyed on cartId sees the same id twice.
            String json = "{\n" +
                    "\t\"status\": 1,\n" +
                    "\t\"msg\": \"\",\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"fruitList\": [{\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"typeId\": 1,\n" +
                    "\t\t\t\"cartId\": 1,\n" +
                    "\t\t\t\"address\": \"泰国\",\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"saleCount\": 1000,\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"buyNum\": 2,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"deposit\": 200,\n" +
                    "\t\t\t\"time\": \"2018-09-05\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t},{\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"typeId\": 1,\n" +
                    "\t\t\t\"cartId\": 1,\n" +
                    "\t\t\t\"address\": \"泰国\",\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"saleCount\": 1000,\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"buyNum\": 2,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"deposit\": 200,\n" +
                    "\t\t\t\"time\": \"2018-09-05\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}],\n" +
                    "\t\t\"totalMoney\": 1000,\n" +
                    "\t\t\"productCount\": 4\n" +
                    "\t}\n" +
                    "}";
            // The result is parsed fresh on each call. A caller that changes quantities changes
            // only its own copy, and the next call returns the original values.
            return gson.fromJson(json, ShoppingCartResult.class);
        }
        // Null when mocks are off.
        return null;
    }

    /**
     * Returns the hot search keyword sample, or null when mocks are off.
     */
    public static PopularSearchResult getPopularSearchData() {
        if (useMock) {
            // hotList holds two entries, with searchId 1 and 2 and one keyword each. This envelope
            // has no totalPage field.
            String json = "{\n" +
                    "\t\"status\": 1,\n" +
                    "\t\"msg\": \"\",\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"hotList\": [{\n" +
                    "\t\t\t\"searchId\": 1,\n" +
                    "\t\t\t\"keyword\": \"苹果\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"searchId\": 2,\n" +
                    "\t\t\t\"keyword\": \"猕猴桃\"\n" +
                    "\t\t}]\n" +
                    "\t}\n" +
                    "}";
            // An empty hotList would parse to an empty list. A missing hotList key leaves the
            // field at the class's initial value, which is null by default.
            return gson.fromJson(json, PopularSearchResult.class);
        }
        return null;
    }

    /**
     * Returns the specialty sample, holding both a promotion list and a product list, or null when
     * mocks are off.
     */
    public static SpecialtyResult getSpecialtyData() {
        if (useMock) {
            // promotionList has four entries that differ only in title. Each has productId 1,
            // originalPrice 2222, nowPrice 200, factorPrice 180 and kind 0, and none has an
            // address or saleCount. productList has three identical entries that add address,
            // saleCount 1000, deposit 200 and time. Every entry shares one image and productId 1,
            // so a lookup by productId gets the same product for each of them. totalPage is 5.
            String json = "{\n" +
                    "\t\"status\": 1,\n" +
                    "\t\"msg\": \"\",\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"promotionList\": [{\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"title\": \"越南进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"title\": \"海南龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"title\": \"广西龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}],\n" +
                    "\t\t\"productList\": [{\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"address\": \"泰国\",\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"saleCount\": 1000,\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"deposit\": 200,\n" +
                    "\t\t\t\"time\": \"2018-09-05\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"address\": \"泰国\",\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"saleCount\": 1000,\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"deposit\": 200,\n" +
                    "\t\t\t\"time\": \"2018-09-05\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\t\"productId\": 1,\n" +
                    "\t\t\t\"address\": \"泰国\",\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http%3A%2F%2Fimg1.sc115.com%2Fuploads%2Fsc%2Fjpg%2FHD%2F33%2F4142.jpg\",\n" +
                    "\t\t\t\"saleCount\": 1000,\n" +
                    "\t\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\t\"nowPrice\": 200,\n" +
                    "\t\t\t\"factorPrice\": 180,\n" +
                    "\t\t\t\"unit\": \"斤\",\n" +
                    "\t\t\t\"deposit\": 200,\n" +
                    "\t\t\t\"time\": \"2018-09-05\",\n" +
                    "\t\t\t\"kind\": 0\n" +
                    "\t\t}],\n" +
                    "\t\t\"totalPage\": 5\n" +
                    "\t}\n" +
                    "}";
            // Gson fills promotionList and productList independently. A key missing from one
            // list's entries just leaves that field unset on those items.
            return gson.fromJson(json, SpecialtyResult.class);
        }
        // Null when mocks are off.
        return null;
    }


    /**
     * Returns a single product detail sample, or null when mocks are off. There is no product id
     * parameter, so each call returns the same detail whatever product is wanted.
     */
    public static ProductDetailResult getProductDetailData() {
        if (useMock) {
            // data is one product rather than a list. It holds imageList with two image entries,
            // typeList with one option (typeId 1, price 5, count 100), and the usual product
            // fields with factorPrice 180 and kind 0. Unlike the other samples, time holds a digit
            // string rather than a date, and expressFee is quoted as the string 15.6 while prices
            // are bare numbers. The phone value has 11 characters, so it passes isValidPhone. The
            // product also carries presellStr and descStr text plus htmlStr and videoUrl links.
            String json = "{\n" +
                    "\t\"status\": 1,\n" +
                    "\t\"msg\": \"\",\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"imageList\": [{\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http://img1.sc115.com/uploads/sc/jpg/HD/33/4142.jpg\"\n" +
                    "\t\t},{\n" +
                    "\t\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http://img1.sc115.com/uploads/sc/jpg/HD/33/4142.jpg\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"typeList\": [{\n" +
                    "\t\t\t\"typeId\": 1,\n" +
                    "\t\t\t\"type\": \"xxxxx\",\n" +
                    "\t\t\t\"price\": 5,\n" +
                    "\t\t\t\"count\": 100\n" +
                    "\t\t}],\n" +
                    "\t\t\"title\": \"泰国进口龙眼\",\n" +
                    "\t\t\"productId\": 1,\n" +
                    "\t\t\"address\": \"泰国\",\n" +
                    "\t\t\"imageUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538079080145&di=3f0a3bebee74fcc29cb36576aa254621&imgtype=0&src=http://img1.sc115.com/uploads/sc/jpg/HD/33/4142.jpg\",\n" +
                    "\t\t\"saleCount\": 1000,\n" +
                    "\t\t\"originalPrice\": 2222,\n" +
                    "\t\t\"nowPrice\": 200,\n" +
                    "\t\t\"factorPrice\": 180,\n" +
                    "\t\t\"unit\": \"斤\",\n" +
                    "\t\t\"kind\": 0,\n" +
                    "\t\t\"time\": \"1538819853\",\n" +
                    "\t\t\"presellStr\": \"xxxxx\",\n" +
                    "\t\t\"descStr\": \"榴莲处在自然生长状态下，每块果肉的大小会都有些差别，这都是属于正常的情况。我们无法保证每个榴莲果肉都大小一致，请各位亲们谅解哦。\",\n" +
                    "\t\t\"htmlStr\": \"https://www.jianshu.com/p/6df2bb2a40ce\",\n" +
                    "\t\t\"videoUrl\": \"http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4\",\n" +
                    "\t\t\"expressFee\": \"15.6\",\n" +
                    "\t\t\"phone\": \"13800000000\"\n" +
                    "\t}\n" +
                    "}";
            // As in the other getters, a syntax error in the literal surfaces here as an exception
            // rather than as null.
            return gson.fromJson(json, ProductDetailResult.class);
        }
        // Null when mocks are off, matching the other getters.
        return null;
    }
}
