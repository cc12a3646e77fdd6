package app.common.core.event.home;

import com.example.chaoyun.module.home.vo.HomeCustomVo;

/** Event: an entry of a custom home page component was tapped, at a position. */
public class DatasetItem {
    public int position;
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO dataset;

    public DatasetItem(int position, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO dataset) {
        this.position = position;
        this.dataset = dataset;
    }
}
