// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig: the play-settings type.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
}
