/*
 * Serializable Lombok bean that describes one video by id, play time, URL, name and continuity
 * value.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.enums.ContinuityEnum;
import lombok.Data;

import java.io.Serializable;

@Data
public class VoideUrlVO implements Serializable {

  private static final long serialVersionUID = 1431653732437851446L;

  private Long videoid;
  /**
   * Primitive, so it defaults to 0 rather than null, unlike videoid.
   */
  private long videoplaytime;
  private String videourl;
  private String videoname;
  private ContinuityEnum continuity;
}
