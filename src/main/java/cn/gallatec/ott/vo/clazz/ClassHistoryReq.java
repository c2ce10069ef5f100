package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.enums.HistoryTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * A watch history entry: id is the ware (or topic relation) watched, courseId its course.
 */
@Data
public class ClassHistoryReq implements Serializable {

    private String uid;
    private Long id;
    private Long courseId;
    private String title;
    private HistoryTypeEnum historyType;
    private TemplateCodeEnum templateCode;
}
