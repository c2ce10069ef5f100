/*
 * Serializable Lombok bean that pairs a race entity with a boxed join flag, which may be null.
 */
package cn.gallatec.ott.vo.clazz;

import cn.gallatec.ott.entity.clazz.ClassRace;
import lombok.Data;

import java.io.Serializable;

@Data
public class RaceInfo implements Serializable {

  private ClassRace race;

  private Boolean join;

}
