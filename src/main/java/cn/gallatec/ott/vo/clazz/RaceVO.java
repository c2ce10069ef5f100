/*
 * Serializable Lombok bean that holds a race with its question list and a timestamp.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassRace;
import cn.gallatec.ott.entity.clazz.ClassRaceQuestion;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class RaceVO implements Serializable {

  private ClassRace race;
  private List<ClassRaceQuestion> questions;

  /**
   * Captured at construction, so it shows when this object was built.
   */
  private Date now = new Date();
}
