package platform;

/** Stand-in for the platform's customer chat (part of {@link PlatformServer}). */
class Messages implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        return null;
    }
}
