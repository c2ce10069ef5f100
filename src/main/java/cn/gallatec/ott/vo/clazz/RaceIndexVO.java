/*
 * Serializable Lombok bean that holds two lists of race entries, history and future, plus a
 * timestamp.
 */
package cn.gallatec.ott.vo.clazz;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class RaceIndexVO implements Serializable {

  private List<RaceInfo> historyRace;

  private List<RaceInfo> futureRace;

  /**
   * Set from the clock when the object is constructed, not when it is serialized.
   */
  private Date now = new Date();
}
