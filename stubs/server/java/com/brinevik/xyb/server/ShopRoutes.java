package com.brinevik.xyb.server;

// Tables: shops.

/** Shops of the electronic bill service (电子取衣单). */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(BackendServer s) {
        // ShopListInfoEntity: the signed-in user's shops
        s.route("receipt/shop/list", c -> Call.obj("list", c.db.where("shops", "userId", c.userId())));
    }
}
