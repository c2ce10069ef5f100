package cn.gallatec.ott.entity.clazz;

import cn.gallatec.ott.enums.GradeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 表示一个成员的一场竞赛结果
 */

@DynamicInsert
@DynamicUpdate
@Entity
@Data
@Table(name = "class_member_race_result")
public class ClassMemberRaceResult implements Serializable{

    /**
     * ID
     */
    @Id
    private Long id;

    /**
     * 用户账号
     */
    private String uid;

    /**
     * 竞赛ID
     */
    @Column(name = "race_id")
    private Long raceId;

    /**
     * 年级
     */
    @Enumerated(value = EnumType.STRING)
    private GradeEnum grade;

    /**
     * 正确数量
     */
    @Column(name = "right_amount")
    private Integer rightAmount;

    /**
     * 题目数量
     */
    @Column(name = "answer_amount")
    private Integer answerAmount;

    /**
     * 比赛用总分
     */
    @Column(name = "total_score")
    private Integer totalScore;

    /**
     * 完成耗时
     */
    private Integer duration;

    /**
     * 最后编辑时间
     */
    @Column(name = "gmt_modified")
    private Date gmtModified;

    /**
     * 创建时间
     */
    @Column(name = "gmt_created")
    private Date gmtCreated;



}
