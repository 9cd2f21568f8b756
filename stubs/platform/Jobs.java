package platform;

/** Stand-in for the platform's jobs, job detail, collecting, applying and the pickers' lists (part of {@link PlatformServer}). */
class Jobs implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        return null;
    }
}
