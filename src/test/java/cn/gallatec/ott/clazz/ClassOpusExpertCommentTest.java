/*
 * Creates experts, works and categories straight through the repositories, then checks the
 * listing, detail, like, follow and comment endpoints through MockMvc. Every test uses its own uid
 * and uniq titles, so the filters match only this test's rows even though earlier runs leave
 * theirs in the database. Follow state is kept per uid and flips on each call to the same
 * subscribe GET, so the steps that depend on it must run in the order written.
 */
package cn.gallatec.ott.clazz;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.gallatec.ott.entity.clazz.ClassExpert;
import cn.gallatec.ott.entity.clazz.ClassExpertCategory;
import cn.gallatec.ott.entity.clazz.ClassOpus;
import cn.gallatec.ott.entity.clazz.ClassOpusCategory;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.enums.OpusStatusEnum;
import cn.gallatec.ott.repository.clazz.ClassExpertCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassExpertRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusCategoryRepository;
import cn.gallatec.ott.repository.clazz.ClassOpusRepository;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest
@AutoConfigureMockMvc
class ClassOpusExpertCommentTest {

    /**
     * Title of the expert-list category that gathers the experts this uid follows; the tests
     * expect it first.
     */
    private static final String FOLLOWED = "我的关注";

    @Autowired
    MockMvc mvc;
    @Autowired
    ObjectMapper mapper;
    @Autowired
    ClassExpertRepository expertRepository;
    @Autowired
    ClassExpertCategoryRepository expertCategoryRepository;
    @Autowired
    ClassOpusRepository opusRepository;
    @Autowired
    ClassOpusCategoryRepository opusCategoryRepository;

    /**
     * Appends eight hex digits of a random UUID to the prefix, e.g. "u-3f9a1c0e".
     */
    private static String uniq(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Sends the uid header on every request and leaves the code unchecked, so a test can expect
     * 410 as easily as 200.
     */
    private ResultActions get(String url, String uid) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(url).header("uid", uid));
    }

    /**
     * The category may be null; the expert is saved as NORMAL with the given sort, which orders
     * experts within a category.
     */
    private ClassExpert expert(Long categoryId, int sort) {
        ClassExpert expert = new ClassExpert();
        expert.setCategoryId(categoryId);
        expert.setSort(sort);
        expert.setStatus(BaseStatusEnum.NORMAL);
        return expertRepository.save(expert);
    }

    /** Works are made by the admin side elsewhere; a later run's play count tops the rows earlier runs left. */
    private ClassOpus opus(ClassExpert expert, Long categoryId, OpusStatusEnum status) {
        ClassOpus opus = new ClassOpus();
        opus.setExpertId(expert.getId());
        opus.setCategoryId(categoryId);
        opus.setTitle(uniq("opus-"));
        opus.setStatus(status);
        // Seconds since the epoch, so a work made later gets a higher play count and ranks near
        // the top of the hot lists, which the tests read with pageSize 50.
        opus.setPlayAmount((int) (System.currentTimeMillis() / 1000));
        return opusRepository.save(opus);
    }

    @Test
    void worksAreListedShownAndLiked() throws Exception {
        String uid = uniq("u-");
        ClassExpert expert = expert(null, 1);
        // The expert has no category, and the work is SUCCESS, the status the hot list shows.
        ClassOpus opus = opus(expert, null, OpusStatusEnum.SUCCESS);

        get("/class/opus?opusType=HOT_OPUS&pageNo=1&pageSize=50", uid)
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.list[*].classOpus.title", hasItem(opus.getTitle())))
                .andExpect(jsonPath("$.data.list[?(@.classOpus.title=='" + opus.getTitle() + "')].classExpert.id")
                        .value(expert.getId()));
        get("/class/opus/info?opusId=" + opus.getId(), uid)
                .andExpect(jsonPath("$.data.classOpus.title").value(opus.getTitle()))
                .andExpect(jsonPath("$.data.classExpert.id").value(expert.getId()))
                .andExpect(jsonPath("$.data.classExpert.subscribe").value(false));
        get("/class/opus/like?opusId=" + opus.getId(), uid).andExpect(jsonPath("$.data").value(1));
        get("/class/opus/like?opusId=" + opus.getId(), uid).andExpect(jsonPath("$.data").value(2));
        // Each like call adds one and answers the new total, 1 and then 2, with no toggle; the
        // repository confirms that 2 was stored.
        assertEquals(2, opusRepository.find(opus.getId()).getLikeAmount());
    }

    @Test
    void followedWorksAreTheFollowedExpertsAndHotWorksAreAllOnShow() throws Exception {
        String uid = uniq("u-");
        ClassExpert followed = expert(null, 1);
        ClassExpert other = expert(null, 1);
        ClassOpus mine = opus(followed, null, OpusStatusEnum.SUCCESS);
        ClassOpus removed = opus(followed, null, OpusStatusEnum.REMOVED);
        // Only followed is subscribed below; mine is SUCCESS, removed is REMOVED and theirs
        // belongs to other, so the followed list holds exactly mine.
        ClassOpus theirs = opus(other, null, OpusStatusEnum.SUCCESS);
        get("/class/expert/subscribe?expertId=" + followed.getId(), uid);

        get("/class/opus?opusType=FOCUS_OPUS&pageNo=1&pageSize=10", uid)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[*].classOpus.title", contains(mine.getTitle())))
                .andExpect(jsonPath("$.data.list[0].classExpert.subscribe").value(true));
        // The hot list holds the SUCCESS works of every expert but no REMOVED one, and it marks
        // each work's expert as followed or not for this uid.
        String hot = "$.data.list[?(@.classOpus.title=='%s')].classExpert.subscribe";
        get("/class/opus?opusType=HOT_OPUS&pageNo=1&pageSize=50", uid)
                .andExpect(jsonPath("$.data.list[*].classOpus.title", hasItems(mine.getTitle(), theirs.getTitle())))
                .andExpect(jsonPath("$.data.list[*].classOpus.title", not(hasItem(removed.getTitle()))))
                .andExpect(jsonPath(String.format(hot, mine.getTitle())).value(true))
                .andExpect(jsonPath(String.format(hot, theirs.getTitle())).value(false));
    }

    @Test
    void expertsAreListedByCategoryShownWithWorksAndFollowed() throws Exception {
        String uid = uniq("u-");
        ClassExpertCategory category = new ClassExpertCategory();
        category.setTitle(uniq("cat-"));
        category.setSort(1);
        category.setStatus(BaseStatusEnum.NORMAL);
        // The title carries uniq, so the filter below finds this category among those left by
        // earlier runs.
        expertCategoryRepository.save(category);
        ClassOpusCategory opusCategory = new ClassOpusCategory();
        opusCategory.setSort(1);
        opusCategory.setStatus(BaseStatusEnum.NORMAL);
        opusCategoryRepository.save(opusCategory);
        ClassExpert second = expert(category.getId(), 2);
        // second is saved first with sort 2, so the expected order, first before second, shows
        // that the list goes by sort, not by insertion.
        ClassExpert first = expert(category.getId(), 1);
        // The work sits in its own opus category, so expert info lists it both in the flat list
        // and inside its category group.
        ClassOpus opus = opus(first, opusCategory.getId(), OpusStatusEnum.SUCCESS);

        get("/class/expert", uid)
                .andExpect(jsonPath("$.data[?(@.classExpertCategory.title=='" + category.getTitle()
                        + "')].classExpertList[*].id", contains(first.getId(), second.getId())));
        get("/class/expert/info?expertId=" + first.getId(), uid)
                .andExpect(jsonPath("$.data.classExpert.subscribe").value(false))
                .andExpect(jsonPath("$.data.classOpusList[*].title", contains(opus.getTitle())))
                .andExpect(jsonPath("$.data.classOpusCategoryList[*].classOpusList[*].title", hasItem(opus.getTitle())));
        get("/class/expert/subscribe?expertId=" + first.getId(), uid)
                .andExpect(jsonPath("$.data.status").value("NORMAL"))
                .andExpect(jsonPath("$.data.uid").value(uid));
    }

    @Test
    void followThenUnfollowThenFollowAgain() throws Exception {
        String uid = uniq("u-");
        ClassExpert expert = expert(null, 1);
        String subscribe = "/class/expert/subscribe?expertId=" + expert.getId();
        // The filter yields an empty array whether the followed category is left without experts
        // or is missing altogether, so empty() fits the unfollow step either way.
        String followedIds = "$.data[?(@.classExpertCategory.title=='" + FOLLOWED + "')].classExpertList[*].id";

        get(subscribe, uid).andExpect(jsonPath("$.data.status").value("NORMAL"));
        get("/class/expert", uid)
                .andExpect(jsonPath("$.data[0].classExpertCategory.title").value(FOLLOWED))
                .andExpect(jsonPath(followedIds, contains(expert.getId())));
        get("/class/expert/info?expertId=" + expert.getId(), uid)
                .andExpect(jsonPath("$.data.classExpert.subscribe").value(true));

        get(subscribe, uid).andExpect(jsonPath("$.data.status").value("ABNORMAL"));
        get("/class/expert", uid).andExpect(jsonPath(followedIds, empty()));
        get("/class/expert/info?expertId=" + expert.getId(), uid)
                .andExpect(jsonPath("$.data.classExpert.subscribe").value(false));

        get(subscribe, uid).andExpect(jsonPath("$.data.status").value("NORMAL"));
        get("/class/expert", uid).andExpect(jsonPath(followedIds, contains(expert.getId())));
    }

    @Test
    void commentsRaiseTheCountAndListPinnedThenNewestFirst() throws Exception {
        String uid = uniq("u-");
        ClassOpus opus = opus(expert(null, 1), null, OpusStatusEnum.SUCCESS);
        // One day is 24 × 3,600,000 ms = 86,400,000 ms; pinned is dated two days back, older one
        // day back, and newer gets no date.
        long yesterday = System.currentTimeMillis() - 24 * 3600_000L;
        // Though it is the oldest, the comment with isTop 1 must list first, then the rest newest
        // first; the order relies on the gmtCreated given in the body being stored.
        long pinned = comment(uid, "{\"opusId\":" + opus.getId() + ",\"isTop\":1,\"gmtCreated\":" + (yesterday - 24 * 3600_000L) + "}");
        long older = comment(uid, "{\"opusId\":" + opus.getId() + ",\"gmtCreated\":" + yesterday + "}");
        long newer = comment(uid, "{\"opusId\":" + opus.getId() + "}");
        // Each posted comment raises the work's comment count, three in all.
        assertEquals(3, opusRepository.find(opus.getId()).getCommentAmount());

        // Page 3 of size 1 is the third entry of pinned, newer, older, which is older.
        String list = "/class/comment?opusId=" + opus.getId();
        get(list + "&pageNo=1&pageSize=10", uid)
                .andExpect(jsonPath("$.data.count").value(3))
                .andExpect(jsonPath("$.data.list[*].id", contains(pinned, newer, older)))
                .andExpect(jsonPath("$.data.list[0].uid").value(uid));
        get(list + "&pageNo=3&pageSize=1", uid)
                .andExpect(jsonPath("$.data.list[*].id", contains(older)));
    }

    private long comment(String uid, String json) throws Exception {
        String body = mvc.perform(post("/class/comment").header("uid", uid)
                        .contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.code").value(200))
                .andReturn().getResponse().getContentAsString();
        // The new comment's id is read through the JSON pointer /data/id.
        return mapper.readTree(body).at("/data/id").asLong();
    }

    @Test
    void unknownWorksAndExpertsAnswerNotResourse() throws Exception {
        String uid = uniq("u-");
        get("/class/opus/info?opusId=-1", uid).andExpect(jsonPath("$.code").value(410));
        // gone is never saved and only lends id -1 to the work, so the work exists while its
        // expert does not.
        ClassExpert gone = new ClassExpert();
        gone.setId(-1L);
        // Such a work still answers with its title and a null expert, while an unknown work id or
        // expert id answers 410.
        ClassOpus orphan = opus(gone, null, OpusStatusEnum.COMMIT);
        get("/class/opus/info?opusId=" + orphan.getId(), uid)
                .andExpect(jsonPath("$.data.classOpus.title").value(orphan.getTitle()))
                .andExpect(jsonPath("$.data.classExpert").value(nullValue()));
        get("/class/expert/info?expertId=-1", uid).andExpect(jsonPath("$.code").value(410));
    }
}
