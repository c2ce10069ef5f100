/*
 * Serves a content block page and imports catalog data from a four-sheet spreadsheet.
 * getBlockByBlockType gathers three things into one view object: a block, its normal-status rows
 * in sort order with each row's items, and the caller's member history. importData parses courses,
 * topics, block rows with their items, and recommendations. Each save method walks its sheet from
 * the second row and opens a new parent record whenever its grouping column differs from the row
 * above; that row and the rows after it become children of the parent. A single code-to-id map
 * links later sheets to those records; courses fill it first, then topics.
 */
package cn.gallatec.ott.service.clazz.impl;

import cn.gallatec.ott.entity.clazz.ClassBlock;
import cn.gallatec.ott.entity.clazz.ClassBlockRow;
import cn.gallatec.ott.entity.clazz.ClassCourse;
import cn.gallatec.ott.entity.clazz.ClassCourseWare;
import cn.gallatec.ott.entity.clazz.ClassMemberHistory;
import cn.gallatec.ott.entity.clazz.ClassRecommend;
import cn.gallatec.ott.entity.clazz.ClassRecommendItem;
import cn.gallatec.ott.entity.clazz.ClassRowItem;
import cn.gallatec.ott.entity.clazz.ClassTopic;
import cn.gallatec.ott.entity.clazz.ClassTopicRelation;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.BlockTypeEnum;
import cn.gallatec.ott.enums.ContinuityEnum;
import cn.gallatec.ott.enums.FreeEnum;
import cn.gallatec.ott.enums.GradeEnum;
import cn.gallatec.ott.enums.RecommendTemplateEnum;
import cn.gallatec.ott.enums.TargetTypeEnum;
import cn.gallatec.ott.enums.TemplateCodeEnum;
import cn.gallatec.ott.repository.clazz.ClassBlockRepository;
import cn.gallatec.ott.repository.clazz.ClassBlockRowRepository;
import cn.gallatec.ott.repository.clazz.ClassCourseRepository;
import cn.gallatec.ott.repository.clazz.ClassCourseWareRepository;
import cn.gallatec.ott.repository.clazz.ClassMemberHistoryRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendItemRepository;
import cn.gallatec.ott.repository.clazz.ClassRecommendRepository;
import cn.gallatec.ott.repository.clazz.ClassRowItemRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRelationRepository;
import cn.gallatec.ott.repository.clazz.ClassTopicRepository;
import cn.gallatec.ott.result.ApiCode;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.clazz.ClassBlockService;
import cn.gallatec.ott.util.ExcelUtil;
import cn.gallatec.ott.util.SnowflakeIdUtil;
import cn.gallatec.ott.vo.clazz.ClassBlockRowVO;
import cn.gallatec.ott.vo.clazz.ClassBlockVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ClassBlockServiceImpl implements ClassBlockService {

    private static final Logger log = LoggerFactory.getLogger(ClassBlockServiceImpl.class);

    @Autowired
    ClassBlockRepository classBlockRepository;

    @Autowired
    ClassBlockRowRepository classBlockRowRepository;

    @Autowired
    ClassRowItemRepository classRowItemRepository;

    @Autowired
    ClassMemberHistoryRepository classMemberHistoryRepository;

    @Autowired
    ClassCourseRepository classCourseRepository;

    @Autowired
    ClassCourseWareRepository classCourseWareRepository;

    @Autowired
    ClassTopicRepository classTopicRepository;

    @Autowired
    ClassTopicRelationRepository classTopicRelationRepository;

    @Autowired
    ClassRecommendRepository classRecommendRepository;

    @Autowired
    ClassRecommendItemRepository classRecommendItemRepository;

    @Override
    public ApiResult getBlockByBlockType(String uid, BlockTypeEnum blockType) {
        // Only a null block type is rejected before querying; uid is passed to the history lookup
        // unchecked.
        if (Objects.isNull(blockType)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        try {
            ClassBlock block = classBlockRepository.getByTitle(blockType.getName());
            List<ClassBlockRow> blockRowList = classBlockRowRepository.getByBlockIdAndStatusOrderBySort(block.getId(), BaseStatusEnum.NORMAL);
            List<ClassBlockRowVO> blockRowVOList = new ArrayList<>();
            // Rows keep the repository's sort order because this sequential stream appends each
            // view object in encounter order.
            blockRowList.stream().forEach(blockRow -> {
                List<ClassRowItem> rowItemList = classRowItemRepository.getByRowIdAndStatusOrderBySort(blockRow.getId(), BaseStatusEnum.NORMAL);
                ClassBlockRowVO blockRowVO = new ClassBlockRowVO();
                blockRowVO.setClassBlockRow(blockRow);
                blockRowVO.setClassRowItemList(rowItemList);
                blockRowVOList.add(blockRowVO);
            });
            List<ClassMemberHistory> classMemberHistoryList = classMemberHistoryRepository.getHistoryByUid(uid);
            ClassBlockVO blockVO = new ClassBlockVO();
            blockVO.setClassBlock(block);
            blockVO.setBlockRowList(blockRowVOList);
            blockVO.setClassMemberHistoryList(classMemberHistoryList);
            return ApiResult.ok(blockVO);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("查询数据异常：{}", e.getMessage());
            return ApiResult.error(ApiCode.UNKNOWN_ERROR);
        }

    }

    @Override
    public ApiResult importData(MultipartFile file) {
        // No exception is caught here, so a missing sheet or a bad cell propagates to the caller
        // instead of becoming an ApiResult error.
        Workbook wb = ExcelUtil.getWorkbook(file);
        // Sheet positions are fixed: 0 holds row items, 1 courses, 2 topics and 3 recommendations.
        // A workbook with fewer than four sheets makes getSheetAt throw IllegalArgumentException.
        Sheet rowItemSheet = wb.getSheetAt(0);
        Sheet courseSheet = wb.getSheetAt(1);
        Sheet topicSheet = wb.getSheetAt(2);
        Sheet recSheet = wb.getSheetAt(3);

        // Courses are read and saved first because the other imports are given their code-to-id map.
        // Each sheet is parsed in full before its own save calls, so a bad row stores nothing
        // from that sheet. Sheets already saved stay saved if a later sheet then fails.
        Map<String, Long> codeIdMap = saveCourse(courseSheet);
        // saveTopic puts its topic codes into this same map, which lets the row-item sheet target
        // topics as well as courses by code. A topic code equal to a course code replaces the
        // course id in the map.
        saveTopic(topicSheet, codeIdMap);
        saveRowItem(rowItemSheet, codeIdMap);
        saveRecommend(recSheet, codeIdMap);
        return ApiResult.ok();
    }

    /**
     * Groups consecutive rows by the title in column 1; every row, including the one that opens a
     * group, adds one item to the current recommendation. Grouping is by adjacency only, so titles
     * A, A, B, A give three recommendations with sorts 1, 3 and 4, the sheet index of each group's
     * first row.
     */
    private void saveRecommend(Sheet recSheet, Map<String, Long> codeIdMap) {
        int rows = recSheet.getLastRowNum();
        String tempTitle = null;
        Long tempRecId = null;
        List<ClassRecommend> recList = new ArrayList<>();
        List<ClassRecommendItem> recItemList = new ArrayList<>();
        // Row 0 is the header, and getLastRowNum is the zero-based index of the last row, so the
        // bound is inclusive. A missing row in between makes getRow return null and the loop
        // throw.
        for (int i = 1; i <= rows; i++) {
            Row row = recSheet.getRow(i);
            String title = ExcelUtil.getCell(row.getCell(1));
            if (!Objects.equals(tempTitle, title)) {
                tempTitle = title;
                tempRecId = SnowflakeIdUtil.getSnowflakeIdUtil().nextId();
                String category = ExcelUtil.getCell(row.getCell(0));
                String bgImg = ExcelUtil.getCell(row.getCell(2));
                String type = ExcelUtil.getCell(row.getCell(3));
                ClassRecommend classRecommend = new ClassRecommend();
                classRecommend.setId(tempRecId);
                classRecommend.setTitle(title);
                // The background name is always prefixed, even when blank, whereas the item icon
                // below is prefixed only when non-blank.
                bgImg = "http://image-cdn.example/ott90plus/library/recommend/" + bgImg;
                classRecommend.setBgImg(bgImg);
                // A null type cell makes the String switch in getRecTemplateCode throw
                // NullPointerException.
                classRecommend.setTemplateCode(getRecTemplateCode(type));
                classRecommend.setSort(i);
                recList.add(classRecommend);
            }
            //rec item
            String itemTitle = ExcelUtil.getCell(row.getCell(4));
            String summary = ExcelUtil.getCell(row.getCell(5));
            String icon = ExcelUtil.getCell(row.getCell(6));
            String targetType = ExcelUtil.getCell(row.getCell(7));
            String wareCode = ExcelUtil.getCell(row.getCell(8));
            String courseCode = ExcelUtil.getCell(row.getCell(9));
            String sort = ExcelUtil.getCell(row.getCell(10));
            ClassRecommendItem item = new ClassRecommendItem();
            item.setRecommendId(tempRecId);
            item.setTitle(itemTitle);
            item.setSummary(summary);
            if (StringUtils.isNotBlank(icon)) {
                icon = "http://image-cdn.example/ott90plus/library/recommend/" + icon;
            }
            // Only an exact match of the literal gives WARE; any other text, blank or null gives
            // COURSE.
            TargetTypeEnum type = Objects.equals("课件", targetType) ? TargetTypeEnum.WARE : TargetTypeEnum.COURSE;

            item.setIcon(icon);
            item.setTargetType(type);
            item.setTargetContent(wareCode);
            // A code absent from the shared map leaves courseId null; topic codes also resolve
            // here because saveTopic added them.
            item.setCourseId(codeIdMap.get(courseCode));
            // Integer.valueOf throws NumberFormatException for a null, blank or non-numeric sort
            // cell, which aborts the import before this sheet is saved.
            item.setSort(Integer.valueOf(sort));
            recItemList.add(item);
        }
        // Parents go first; items refer to them through the snowflake ids assigned while parsing.
        classRecommendRepository.save(recList);
        classRecommendItemRepository.save(recItemList);
    }

    /**
     * Unlisted or blank layout text falls back to TEMPLATE_TEXT.
     */
    private RecommendTemplateEnum getRecTemplateCode(String type) {
        RecommendTemplateEnum template;
        switch (type) {
            case "2图":
                template = RecommendTemplateEnum.TEMPLATE_IMAGE_2;
                break;
            case "3图":
                template = RecommendTemplateEnum.TEMPLATE_IMAGE_3;
                break;
            default:
                template = RecommendTemplateEnum.TEMPLATE_TEXT;
                break;
        }
        return template;
    }

    /**
     * Any text other than the two listed maps to MIDDLE; a null argument throws
     * NullPointerException from the String switch.
     */
    private BlockTypeEnum getCategory(String category) {
        BlockTypeEnum blockType;
        switch (category) {
            case "学前":
                blockType = BlockTypeEnum.PRESCHOOL;
                break;
            case "小学":
                blockType = BlockTypeEnum.PRIMARY;
                break;
            default:
                blockType = BlockTypeEnum.MIDDLE;
                break;
        }
        return blockType;
    }

    /**
     * Unmatched text, blank included, maps to SENIOR.
     */
    private GradeEnum getGrade(String grade) {
        GradeEnum gradeEnum;
        switch (grade) {
            case "小班":
                gradeEnum = GradeEnum.SUBLOT;
                break;
            case "中班":
                gradeEnum = GradeEnum.MIDDLE;
                break;
            default:
                gradeEnum = GradeEnum.SENIOR;
                break;
        }
        return gradeEnum;
    }

    /**
     * Groups consecutive rows by the layout text in column 1 into block rows and stores every row
     * as an item of the current block row. A block row's sort is the sheet index of its first row,
     * so block rows of different blocks share one sort sequence.
     */
    private void saveRowItem(Sheet rowItemSheet, Map<String, Long> codeIdMap) {
        int rows = rowItemSheet.getLastRowNum();
        String tempType = null;
        Long tempRowId = null;
        List<ClassBlockRow> rowList = new ArrayList<>();
        List<ClassRowItem> rowItemList = new ArrayList<>();
        for (int i = 1; i <= rows; i++) {
            Row row = rowItemSheet.getRow(i);
            //保存Row
            String type = ExcelUtil.getCell(row.getCell(1));
            if (!Objects.equals(tempType, type)) {
                tempType = type;
                tempRowId = SnowflakeIdUtil.getSnowflakeIdUtil().nextId();
                String group = ExcelUtil.getCell(row.getCell(0));
                // Only the group cell of a run's first row is read; later rows in the same run
                // stay in that block even if their column 0 differs.
                Long blockId = getBlockId(group);
                String templateCode = getTemplateCode(type);
                ClassBlockRow classBlockRow = new ClassBlockRow();
                classBlockRow.setBlockId(blockId);
                classBlockRow.setSort(i);
                classBlockRow.setTemplateCode(templateCode);
                classBlockRow.setId(tempRowId);
                rowList.add(classBlockRow);
            }
            //保存rowItem
            String content = ExcelUtil.getCell(row.getCell(2));
            String icon = ExcelUtil.getCell(row.getCell(3));
            String targetType = ExcelUtil.getCell(row.getCell(4));
            String code = ExcelUtil.getCell(row.getCell(5));
            String sort = ExcelUtil.getCell(row.getCell(6));
            ClassRowItem classRowItem = new ClassRowItem();
            classRowItem.setContent(content);
            classRowItem.setRowId(tempRowId);
            // The icon is always wrapped with the index prefix and .jpg, with no blank check.
            icon = "http://image-cdn.example/ott90plus/library/index/" + icon + ".jpg";
            classRowItem.setIcon(icon);
            // Target type and content are set only for the two matching literals; other text
            // leaves both unset. A code missing from the map is stored as the text "null" through
            // string concatenation.
            if (Objects.equals("课程", targetType)) {
                classRowItem.setTargetType(TargetTypeEnum.COURSE);
                classRowItem.setTargetContent(codeIdMap.get(code) + "");
            }
            if (Objects.equals("专区", targetType)) {
                classRowItem.setTargetType(TargetTypeEnum.TOPIC);
                classRowItem.setTargetContent(codeIdMap.get(code) + "");
            }
            // createInteger returns null for a null cell and decodes like Integer.decode, so 010
            // reads as 8 and 0x10 as 16. Non-numeric text throws NumberFormatException.
            classRowItem.setSort(NumberUtils.createInteger(sort));
            rowItemList.add(classRowItem);
        }
        classBlockRowRepository.save(rowList);
        classRowItemRepository.save(rowItemList);
    }

    /**
     * Unlisted or blank layout text becomes IMAGE_TEMPLATE_4; a null argument throws
     * NullPointerException.
     */
    private String getTemplateCode(String type) {
        String templateCode;
        switch (type) {
            case "文字":
                templateCode = "TEXT_TEMPLATE";
                break;
            case "2图":
                templateCode = "IMAGE_TEMPLATE_1";
                break;
            case "3图":
                templateCode = "IMAGE_TEMPLATE_2";
                break;
            case "4图":
                templateCode = "IMAGE_TEMPLATE_3";
                break;
            default:
                templateCode = "IMAGE_TEMPLATE_4";
                break;
        }
        return templateCode;
    }

    /**
     * Block ids are fixed: 3 and 2 for the two listed group texts, and 1 for anything else,
     * including blank.
     */
    private Long getBlockId(String grade) {
        Long blockId;
        switch (grade) {
            case "中学":
                blockId = 3L;
                break;
            case "小学":
                blockId = 2L;
                break;
            default:
                blockId = 1L;
                break;
        }
        return blockId;
    }

    /**
     * Groups consecutive rows by the code in column 0 into topics and adds every row as a relation
     * of the current topic. A code that reappears after a different code gets a fresh id and a
     * second topic record, and it replaces the earlier map entry.
     */
    private void saveTopic(Sheet topicSheet, Map<String, Long> codeIdMap) {
        int rows = topicSheet.getLastRowNum();
        String tempTopicCode = null;
        Long tempTopicId = null;
        List<ClassTopic> topicList = new ArrayList<>();
        List<ClassTopicRelation> relations = new ArrayList<>();
        for (int i = 1; i <= rows; i++) {
            Row row = topicSheet.getRow(i);
            String code = ExcelUtil.getCell(row.getCell(0));
            if (!Objects.equals(tempTopicCode, code)) {
                tempTopicCode = code;
                tempTopicId = SnowflakeIdUtil.getSnowflakeIdUtil().nextId();
                String title = ExcelUtil.getCell(row.getCell(1));
                String bgImg = ExcelUtil.getCell(row.getCell(2));
                String templateType = ExcelUtil.getCell(row.getCell(3));
                // Column 7 serves both as the topic icon, read from the group's first row, and as
                // each relation's icon below.
                String icon = ExcelUtil.getCell(row.getCell(7));
                // Only the exact literal selects the course-ware topic template; anything else
                // selects the course template.
                TemplateCodeEnum templateCode = Objects.equals("课件", templateType) ? TemplateCodeEnum.TEMPLATE_TOPIC_COURSE_WARE : TemplateCodeEnum.TEMPLATE_TOPIC_COURSE;
                ClassTopic classTopic = new ClassTopic();
                classTopic.setCode(code);
                classTopic.setId(tempTopicId);
                classTopic.setTitle(title);
                bgImg = "http://image-cdn.example/ott90plus/library/topic/" + bgImg;
                classTopic.setBgImg(bgImg);
                icon = "http://image-cdn.example/ott90plus/library/topic/" + icon;
                classTopic.setIcon(icon);
                classTopic.setTemplateCode(templateCode);
                topicList.add(classTopic);
                codeIdMap.put(code, tempTopicId);
            }
            //保存topicRelation
            String wareTitle = ExcelUtil.getCell(row.getCell(4));
            String playUrl = ExcelUtil.getCell(row.getCell(5));
            String courseCode = ExcelUtil.getCell(row.getCell(6));
            String icon = ExcelUtil.getCell(row.getCell(7));
            ClassTopicRelation relation = new ClassTopicRelation();
            relation.setTopicId(tempTopicId);
            relation.setTargetName(wareTitle);
            relation.setTargetContent(playUrl);
            icon = "http://image-cdn.example/ott90plus/library/topic/" + icon;
            relation.setIcon(icon);
            // Relation sort is the sheet row index, so it continues across topics instead of
            // restarting: a topic spanning rows 4 to 6 gets relation sorts 4, 5 and 6.
            relation.setSort(i);
            relations.add(relation);
        }
        classTopicRepository.save(topicList);
        classTopicRelationRepository.save(relations);
    }

    /**
     * Groups consecutive rows by course code in column 0 into courses, and each row becomes a
     * course ware of the current course. Returns code to id for every course, which the later
     * sheets use to find course ids.
     */
    private Map<String, Long> saveCourse(Sheet courseSheet) {
        //Course
        int rows = courseSheet.getLastRowNum();
        Map<String, Long> codeIdMap = new HashMap<>();
        String tempCourseCode = null;
        Long tempCourseId = null;
        List<ClassCourse> courseList = new ArrayList<>();
        List<ClassCourseWare> courseWareList = new ArrayList<>();
        for (int i = 1; i <= rows; i++) {
            Row row = courseSheet.getRow(i);
            String code = ExcelUtil.getCell(row.getCell(0));
            if (!Objects.equals(tempCourseCode, code)) {
                tempCourseCode = code;
                tempCourseId = SnowflakeIdUtil.getSnowflakeIdUtil().nextId();
                String title = ExcelUtil.getCell(row.getCell(1));
                String subTitle = ExcelUtil.getCell(row.getCell(2));
                String icon = ExcelUtil.getCell(row.getCell(3));
                String coverUrl = ExcelUtil.getCell(row.getCell(4));
                String summary = ExcelUtil.getCell(row.getCell(5));
                String description = ExcelUtil.getCell(row.getCell(6));
                String keywords = ExcelUtil.getCell(row.getCell(7));
                String continuity = ExcelUtil.getCell(row.getCell(8));
                String template = ExcelUtil.getCell(row.getCell(9));
                ClassCourse classCourse = new ClassCourse();
                classCourse.setCode(code);
                classCourse.setId(tempCourseId);
                classCourse.setTitle(title);
                classCourse.setSubTitle(subTitle);
                icon = "http://image-cdn.example/ott90plus/library/course/" + icon + ".jpg";
                coverUrl = "http://image-cdn.example/ott90plus/library/course/" + coverUrl + ".jpg";
                classCourse.setIconImg(icon);
                classCourse.setCoverImg(coverUrl);
                classCourse.setSummary(summary);
                classCourse.setDescription(fillDescription(description));
                classCourse.setKeyWords(keywords);

                // Defaults are set first and replaced only on an exact match, so blank or
                // unexpected text keeps DISCONTINUOUS_PLAY and TEMPLATE_COURSE_TEXT.
                classCourse.setContinuity(ContinuityEnum.DISCONTINUOUS_PLAY);
                if (Objects.equals("是", continuity)) {
                    classCourse.setContinuity(ContinuityEnum.CONTINUOUS_PLAY);
                }
                classCourse.setTemplateCode(TemplateCodeEnum.TEMPLATE_COURSE_TEXT);
                if (Objects.equals("图片模板", template)) {
                    classCourse.setTemplateCode(TemplateCodeEnum.TEMPLATE_COURSE_IMAGE);
                }
                classCourse.setSort(i);
                // A code repeated after a different code overwrites its earlier entry with the
                // newer course's id.
                codeIdMap.put(code, tempCourseId);
                courseList.add(classCourse);
            }
            String wareCode = ExcelUtil.getCell(row.getCell(10));
            String wareTitle = ExcelUtil.getCell(row.getCell(11));
            String playUrl = ExcelUtil.getCell(row.getCell(12));
            String free = ExcelUtil.getCell(row.getCell(13));
            String sort = ExcelUtil.getCell(row.getCell(14));
            String icon = ExcelUtil.getCell(row.getCell(15));

            ClassCourseWare classCourseWare = new ClassCourseWare();
            classCourseWare.setCourseId(tempCourseId);
            classCourseWare.setCode(wareCode);
            classCourseWare.setTitle(wareTitle);
            classCourseWare.setPlayUrl(playUrl);
            if (StringUtils.isNotBlank(icon)) {
                icon = "http://image-cdn.example/ott90plus/library/course/" + icon + ".jpg";
            }
            classCourseWare.setIcon(icon);
            // A null sort cell leaves sort null; other text follows the NumberUtils.createInteger
            // decoding noted in saveRowItem.
            classCourseWare.setSort(NumberUtils.createInteger(sort));
            // The ware stays UNFREE unless the cell exactly matches the literal.
            classCourseWare.setFree(FreeEnum.UNFREE);
            if (Objects.equals("是", free)) {
                classCourseWare.setFree(FreeEnum.FREE);
            }
            courseWareList.add(classCourseWare);
        }
        classCourseRepository.save(courseList);
        classCourseWareRepository.save(courseWareList);

        // The returned HashMap is mutable; saveTopic adds topic entries to it before the remaining
        // sheets read it.
        return codeIdMap;
    }

    /**
     * Turns a comma list of names into a comma list of image paths: a,b becomes
     * prefix+a.jpg,prefix+b.jpg, and blank input returns null. split drops trailing empty parts,
     * so a,b, also gives two entries. Input made only of commas yields an empty array, which
     * leaves the builder empty and makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
     */
    private String fillDescription(String description) {
        if (StringUtils.isNotBlank(description)) {
            StringBuilder sb = new StringBuilder();
            String[] split = description.split(",");
            for (int i = 0; i < split.length; i++) {
                sb.append("http://image-cdn.example/ott90plus/library/course/desc/")
                        .append(split[i])
                        .append(".jpg,");
            }
            // Removes the comma appended after the last entry.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;


    }
}
