package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.enums.ModuleTypeEnum;
import cn.gallatec.ott.enums.PlayTypeEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * Where a user stopped playing: id is the ware or topic relation, time the position.
 */
@Data
public class PlayLogTimeVO implements Serializable {

    private String uid;
    private Long id;
    private ModuleTypeEnum moduleType;
    private Long time;
    private PlayTypeEnum playTypeEnum;
}
