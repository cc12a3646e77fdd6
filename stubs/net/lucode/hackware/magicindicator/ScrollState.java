// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack; not served here): the scroll states that an indicator is told of.
package net.lucode.hackware.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
}
