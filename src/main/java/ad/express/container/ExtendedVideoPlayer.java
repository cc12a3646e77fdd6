/*
 * Declares no members beyond those inherited from VideoPlayer.
 */
package ad.express.container;

public interface ExtendedVideoPlayer extends VideoPlayer {}
