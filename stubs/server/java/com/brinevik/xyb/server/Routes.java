package com.brinevik.xyb.server;

/** Registers every area's paths on the stand-in. */
final class Routes {

    private Routes() {
    }

    static void registerAll(BackendServer server) {
        MallRoutes.register(server);
        PostRoutes.register(server);
        UserRoutes.register(server);
        HomeRoutes.register(server);
        ShopRoutes.register(server);
        PostDetailRoutes.register(server);
        LoginRoutes.register(server);
        PayRoutes.register(server);
        OrderRoutes.register(server);
        PostingRoutes.register(server);
        AgentCureRoutes.register(server);
        ElectronicBillRoutes.register(server);
        CartRoutes.register(server);
        RecruitRoutes.register(server);
        MallHomeRoutes.register(server);
        MeAuthRoutes.register(server);
        MeInfoRoutes.register(server);
        MeRoutes.register(server);
        InviteRoutes.register(server);
        CommunityRoutes.register(server);
        MessageRoutes.register(server);
    }
}
