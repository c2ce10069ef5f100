/*
 * Maps one play-position row with uid, course and courseware ids, names, a play type, the stop
 * position playsStopTime, a playDate string and a Long status.
 */
package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.PlayTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 播放位置，id 为 uid_课件id
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "class_play_log")
@Data
public class ClassPlayLog implements Serializable {

  /**
   * A String key, so BasicRepositoryImpl.save assigns nothing; the caller builds it, and saving an
   * id that already exists merges over that row.
   */
  @Id
  private String id;

  private String uid;

  @Column(name = "course_id")
  private Long courseId;

  @Column(name = "course_ware_id")
  private Long courseWareId;

  private String names;

  private PlayTypeEnum type;

  @Column(name = "plays_stop_time")
  private Long playsStopTime;

  @Column(name = "play_date")
  private String playDate;

  private Long status;
}
