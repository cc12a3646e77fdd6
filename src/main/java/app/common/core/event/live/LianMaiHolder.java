package app.common.core.event.live;

import com.example.chaoyun.module.im.vo.LianMaiVo;

/** Event about co-hosting (lian mai): either a received request (lianMai) or a bare code. */
public class LianMaiHolder {
    public int code;
    public LianMaiVo lianMai;

    public LianMaiHolder(int code) {
        this.code = code;
    }

    public LianMaiHolder(LianMaiVo lianMai) {
        this.lianMai = lianMai;
    }
}
