package platform;

/** Stand-in for the platform's news, archive query and the web modules (part of {@link PlatformServer}). */
class Portal implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        return null;
    }
}
