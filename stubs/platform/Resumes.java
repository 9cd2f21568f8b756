package platform;

/** Stand-in for the platform's resumes and resume search (part of {@link PlatformServer}). */
class Resumes implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        return null;
    }
}
