package platform;

/** Stand-in for the platform's graduate check-in and personnel-agency registration (part of {@link PlatformServer}). */
class Forms implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        return null;
    }
}
