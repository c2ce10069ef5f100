/*
 * Integration tests for the CMS app-store endpoints, sent through MockMvc against the full Spring
 * context. They cover applications with their versions, categories, developers, recommends with
 * their items, and showcases. Most tests create rows by POST, change them by PUT and read them
 * back through paged or "all" listings, checking joined names and sort order. Every created name
 * carries a random tag, which is fresh for each test because JUnit makes a new instance per
 * method, and filtering on it keeps other rows in the shared database out of counts. Where no
 * response shows a state, the test reads a repository or calls a service directly.
 */
package cn.gallatec.ott.controller.cms;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.gallatec.ott.entity.Booth;
import cn.gallatec.ott.entity.app.AppCategory;
import cn.gallatec.ott.entity.app.AppVersion;
import cn.gallatec.ott.enums.BaseStatusEnum;
import cn.gallatec.ott.repository.BoothRepository;
import cn.gallatec.ott.repository.app.AppApplicationRepository;
import cn.gallatec.ott.repository.app.AppCategoryRepository;
import cn.gallatec.ott.repository.app.AppVersionRepository;
import cn.gallatec.ott.result.ApiResult;
import cn.gallatec.ott.service.ShowcaseService;
import cn.gallatec.ott.service.app.AppApplicationService;
import cn.gallatec.ott.service.app.AppCategoryService;
import cn.gallatec.ott.service.app.AppDeveloperService;
import cn.gallatec.ott.service.app.AppRecommendItemService;
import cn.gallatec.ott.service.app.AppRecommendService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class CmsAppStoreTest {

    @Autowired MockMvc mvc;
    @Autowired ObjectMapper om;
    @Autowired AppApplicationRepository applications;
    @Autowired AppVersionRepository versions;
    @Autowired AppCategoryRepository categories;
    @Autowired BoothRepository booths;

    /**
     * Eight hex characters from a random UUID, added to every name and code a test creates so that
     * filters on it match only that test's rows.
     */
    final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Serializes the body with the injected mapper when one is given. It fails the test unless
     * code is 200, so requests expected to fail go through mvc.perform directly.
     */
    private ResultActions call(MockHttpServletRequestBuilder req, Object body) throws Exception {
        if (body != null) {
            req.contentType(MediaType.APPLICATION_JSON).content(om.writeValueAsString(body));
        }
        return mvc.perform(req).andExpect(jsonPath("$.code").value(200));
    }

    /**
     * Decodes as UTF-8 unless the response names its own charset.
     */
    private String body(ResultActions r) throws Exception {
        return r.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * JsonPath yields an Integer or a Long depending on the number's size, so the value goes
     * through its string form to reach a Long.
     */
    private Long id(ResultActions r) throws Exception {
        return Long.valueOf(String.valueOf((Object) JsonPath.read(body(r), "$.data.id")));
    }

    private Long newApp(String title, Long categoryId) throws Exception {
        // A random code in [1_000_000, Integer.MAX_VALUE) makes it unlikely to meet another test's
        // code, since versions are looked up by code.
        int code = ThreadLocalRandom.current().nextInt(1_000_000, Integer.MAX_VALUE);
        // Map.of rejects null values, so categoryId, which callers may pass as null, is put into a
        // mutable copy afterwards.
        Map<String, Object> req = new HashMap<>(Map.of("title", title, "versionCode", code));
        req.put("categoryId", categoryId);
        return id(call(post("/cms/application"), req));
    }

    @Test
    void applicationSavesWithVersionListsFilledInUpdatesAndListsAll() throws Exception {
        Long cat = id(call(post("/cms/category"), Map.of("title", "cat" + tag, "sort", 1)));
        Long dev = id(call(post("/cms/developer"), Map.of("companyName", "dev" + tag)));
        int code = ThreadLocalRandom.current().nextInt(1_000_000, Integer.MAX_VALUE);
        // Creation sets status NORMAL. The versionCode and packageName sent with the application
        // are stored as a separate version row.
        Long app = id(call(post("/cms/application"), Map.of("title", "app" + tag, "summary", "s1", "categoryId", cat,
                "developerId", dev, "versionCode", code, "packageName", "pkg" + tag, "showImg", "a.png,b.png"))
                .andExpect(jsonPath("$.data.status").value("NORMAL")));
        // The version is found by example on its code, which is why the code is random.
        AppVersion probe = new AppVersion();
        probe.setVersionCode(code);
        assertThat(versions.findFirst(probe).getPackageName()).isEqualTo("pkg" + tag);

        // One update carries an application field (summary) and a version field (versionName). The
        // listing below shows both applied and the other fields kept.
        call(put("/cms/application"), Map.of("id", app, "summary", "s2", "versionName", "v2"));
        call(get("/cms/application").param("title", "app" + tag), null)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].appApplication.id").value(app))
                .andExpect(jsonPath("$.data.list[0].appApplication.title").value("app" + tag))
                .andExpect(jsonPath("$.data.list[0].appApplication.summary").value("s2"))
                .andExpect(jsonPath("$.data.list[0].appApplication.score").value("0"))
                .andExpect(jsonPath("$.data.list[0].appCategory.title").value("cat" + tag))
                .andExpect(jsonPath("$.data.list[0].appDeveloper.companyName").value("dev" + tag))
                .andExpect(jsonPath("$.data.list[0].appVersion.packageName").value("pkg" + tag))
                .andExpect(jsonPath("$.data.list[0].appVersion.versionName").value("v2"))
                .andExpect(jsonPath("$.data.list[0].showImgList[1]").value("b.png"));
        call(get("/cms/application/all"), null).andExpect(jsonPath("$.data[*].title", Matchers.hasItem("app" + tag)));
    }

    @Test
    void applicationsSharingAVersionCodeKeepTheirOwnVersions() throws Exception {
        // Both applications get the same version code. Each must keep its own package name, and
        // renaming b's version must leave a's version name null.
        int code = ThreadLocalRandom.current().nextInt(1_000_000, Integer.MAX_VALUE);
        Long a = id(call(post("/cms/application"), Map.of("title", "a" + tag, "versionCode", code, "packageName", "pa" + tag)));
        Long b = id(call(post("/cms/application"), Map.of("title", "b" + tag, "versionCode", code, "packageName", "pb" + tag)));
        call(put("/cms/application"), Map.of("id", b, "versionName", "vb"));
        // Format template selecting one application's version fields by id. A filter returns a
        // list, so the checks use contains rather than value.
        String of = "$.data.list[?(@.appApplication.id==%d)].appVersion.";
        call(get("/cms/application").param("title", tag), null)
                .andExpect(jsonPath(String.format(of, a) + "packageName", Matchers.contains("pa" + tag)))
                .andExpect(jsonPath(String.format(of, a) + "versionName", Matchers.contains(Matchers.nullValue())))
                .andExpect(jsonPath(String.format(of, b) + "packageName", Matchers.contains("pb" + tag)))
                .andExpect(jsonPath(String.format(of, b) + "versionName", Matchers.contains("vb")));
    }

    @Test
    void categorySavesListsUpdatesDisablesAndListsNormalBySort() throws Exception {
        // Categories are created with sorts 3, 1 and 2. b is then moved to 4, so ascending sort
        // gives c (2), a (3), b (4).
        Long a = id(call(post("/cms/category"), Map.of("title", "a" + tag, "sort", 3)));
        Long b = id(call(post("/cms/category"), Map.of("title", "b" + tag, "sort", 1)));
        Long c = id(call(post("/cms/category"), Map.of("title", "c" + tag, "sort", 2)));
        call(put("/cms/category"), Map.of("id", b, "sort", 4)).andExpect(jsonPath("$.data.id").value(b));
        call(get("/cms/category").param("title", tag), null)
                .andExpect(jsonPath("$.data.count").value(3))
                .andExpect(jsonPath("$.data.list[*].title", Matchers.contains("c" + tag, "a" + tag, "b" + tag)));
        // Disabling c only changes its status, as the find below still returns the row.
        call(put("/cms/category/status"), Map.of("id", c, "status", "ABNORMAL"));
        assertThat(categories.find(c).getTitle()).isEqualTo("c" + tag);

        // The "all" list holds only NORMAL categories in sort order: a (3), then b (4), with
        // disabled c left out.
        List<String> all = JsonPath.read(body(call(get("/cms/category/all"), null)), "$.data[*].title");
        assertThat(all.stream().filter(t -> t.endsWith(tag))).containsExactly("a" + tag, "b" + tag);
        assertThat(categories.find(a).getStatus()).isEqualTo(BaseStatusEnum.NORMAL);
    }

    @Test
    void clientRecommendsComeInTheirSortOrder(@Autowired AppRecommendService service) throws Exception {
        Long app = newApp("app" + tag, null);
        // Recommends are created with sort 4 down to 1, so creation order is the reverse of sort
        // order. Each gets one item pointing at the app.
        for (int sort = 4; sort >= 1; sort--) {
            Long rec = id(call(post("/cms/recommend"), Map.of("title", sort + "rec" + tag, "sort", sort)));
            call(post("/cms/recommendItem"), Map.of("recommendId", rec, "applicationId", app, "sort", 1));
        }
        // The client list comes from the service and is serialized with the same mapper so that
        // JsonPath can read it. It must come back in ascending sort.
        List<String> titles = JsonPath.read(om.writeValueAsString(service.getRecommendList().getData()), "$[*].appRecommend.title");
        assertThat(titles.stream().filter(t -> t.endsWith(tag)))
                .containsExactly("1rec" + tag, "2rec" + tag, "3rec" + tag, "4rec" + tag);
    }

    @Test
    void developerSavesListsUpdatesAndListsAll() throws Exception {
        Long dev = id(call(post("/cms/developer"), Map.of("companyName", "dev" + tag)));
        call(get("/cms/developer").param("companyName", "dev" + tag), null)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].id").value(dev));
        // After the rename the old name must be gone from the full list, so the update changes the
        // row rather than adding one.
        call(put("/cms/developer"), Map.of("id", dev, "companyName", "renamed" + tag));
        call(get("/cms/developer/all"), null)
                .andExpect(jsonPath("$.data[*].companyName", Matchers.hasItem("renamed" + tag)))
                .andExpect(jsonPath("$.data[*].companyName", Matchers.not(Matchers.hasItem("dev" + tag))));
    }

    @Test
    void recommendSavesListsUpdatesAndListsAll() throws Exception {
        Long rec = id(call(post("/cms/recommend"), Map.of("title", "rec" + tag, "sort", 1)));
        call(put("/cms/recommend"), Map.of("id", rec, "sort", 9));
        call(get("/cms/recommend").param("title", "rec" + tag), null)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].title").value("rec" + tag))
                .andExpect(jsonPath("$.data.list[0].sort").value(9))
                .andExpect(jsonPath("$.data.list[0].status").value("NORMAL"));
        call(get("/cms/recommend/all"), null).andExpect(jsonPath("$.data[*].title", Matchers.hasItem("rec" + tag)));
    }

    @Test
    void recommendItemSavesListsWithNamesAndUpdates() throws Exception {
        Long rec = id(call(post("/cms/recommend"), Map.of("title", "rec" + tag, "sort", 1)));
        Long app = newApp("app" + tag, null);
        Long item = id(call(post("/cms/recommendItem"), Map.of("recommendId", rec, "applicationId", app, "sort", 1)));
        call(put("/cms/recommendItem"), Map.of("id", item, "sort", 7));
        // The item listing joins the recommend's title and the application's title next to the
        // item itself.
        call(get("/cms/recommendItem").param("recommendId", rec.toString()), null)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].appRecommendItem.id").value(item))
                .andExpect(jsonPath("$.data.list[0].appRecommendItem.sort").value(7))
                .andExpect(jsonPath("$.data.list[0].appRecommend.title").value("rec" + tag))
                .andExpect(jsonPath("$.data.list[0].appApplication.title").value("app" + tag));
    }

    @Test
    void showcasesSaveListUpdateAndServeTheirBoothBySort() throws Exception {
        Booth booth = new Booth();
        booth.setCode("BOOTH_" + tag);
        // The booth is saved through the repository. Its tagged code is what the class-showcase
        // lookup uses.
        Long boothId = booths.save(booth).getId();
        Long first = id(call(post("/cms/showcase"), Map.of("boothId", boothId, "grade", "FIRST_GRADE", "sort", 1)));
        Long second = id(call(post("/cms/showcase"), Map.of("boothId", boothId, "grade", "PRESCHOOL", "sort", 2)));
        // Listing by booth id returns the showcases by sort: FIRST_GRADE (1), then PRESCHOOL (2).
        call(get("/cms/showcase").param("boothId", boothId.toString()), null)
                .andExpect(jsonPath("$.data.count").value(2))
                .andExpect(jsonPath("$.data.list[*].grade", Matchers.contains("FIRST_GRADE", "PRESCHOOL")));
        // Moving FIRST_GRADE to sort 3 puts PRESCHOOL (2) first in the booth-code lookup.
        call(put("/cms/showcase"), Map.of("id", first, "sort", 3));
        call(get("/cms/class/showcase").param("boothCode", "BOOTH_" + tag), null)
                .andExpect(jsonPath("$.data[*].grade", Matchers.contains("PRESCHOOL", "FIRST_GRADE")));
        // The class-showcase PUT also updates sort: PRESCHOOL moves to 4, so FIRST_GRADE (3) leads
        // again.
        call(put("/cms/class/showcase"), Map.of("id", second, "sort", 4));
        call(get("/cms/class/showcase").param("boothCode", "BOOTH_" + tag), null)
                .andExpect(jsonPath("$.data[*].grade", Matchers.contains("FIRST_GRADE", "PRESCHOOL")))
                .andExpect(jsonPath("$.data[*].status", Matchers.contains("NORMAL", "NORMAL")));
        // An unknown booth code gives 410, which call() would reject, so mvc.perform is used.
        mvc.perform(get("/cms/class/showcase").param("boothCode", "NO_SUCH_" + tag))
                .andExpect(jsonPath("$.code").value(410));
    }

    @Test
    void pagingCountsTheWholeMatchAndServesTheAskedSlice() throws Exception {
        for (int sort = 1; sort <= 3; sort++) {
            call(post("/cms/recommend"), Map.of("title", "r" + sort + tag, "sort", sort));
        }
        // Of three matches, page 2 of size 2 holds only the third. Count still covers all three,
        // and the page settings are echoed back.
        call(get("/cms/recommend").param("title", tag).param("pageNo", "2").param("pageSize", "2"), null)
                .andExpect(jsonPath("$.data.count").value(3))
                .andExpect(jsonPath("$.data.pageNo").value(2))
                .andExpect(jsonPath("$.data.pageSize").value(2))
                .andExpect(jsonPath("$.data.list[*].title", Matchers.contains("r3" + tag)));
        // Without paging parameters the defaults are page 1 and size 10, which is enough for all
        // three.
        call(get("/cms/recommend").param("title", tag), null)
                .andExpect(jsonPath("$.data.pageNo").value(1))
                .andExpect(jsonPath("$.data.pageSize").value(10))
                .andExpect(jsonPath("$.data.list.length()").value(3));
        // With no match, count is 0 and list is absent from the JSON rather than empty.
        call(get("/cms/recommend").param("title", "none" + tag), null)
                .andExpect(jsonPath("$.data.count").value(0))
                .andExpect(jsonPath("$.data.list").doesNotExist());
    }

    @Test
    void titleFiltersMatchAnyPartOfTheTitle() throws Exception {
        newApp("alpha-" + tag + "-x", null);
        newApp("beta-" + tag + "-y", null);
        // The tag sits inside both titles and both match, so the filter matches any substring, not
        // just a prefix.
        call(get("/cms/application").param("title", tag), null).andExpect(jsonPath("$.data.count").value(2));
        // "pha-" plus the tag occurs only within the alpha title.
        call(get("/cms/application").param("title", "pha-" + tag), null)
                .andExpect(jsonPath("$.data.count").value(1))
                .andExpect(jsonPath("$.data.list[0].appApplication.title").value("alpha-" + tag + "-x"));
        // A string running past the end of the tag matches nothing.
        call(get("/cms/application").param("title", tag + "-z"), null).andExpect(jsonPath("$.data.count").value(0));
        id(call(post("/cms/category"), Map.of("title", "middle" + tag + "end", "sort", 1)));
        // Category titles are filtered the same way.
        call(get("/cms/category").param("title", "dle" + tag + "en"), null).andExpect(jsonPath("$.data.count").value(1));
    }

    @Test
    void categoryInUseCannotBeDisabled() throws Exception {
        Long cat = id(call(post("/cms/category"), Map.of("title", "used" + tag, "sort", 1)));
        newApp("app" + tag, cat);
        // A category that an application uses cannot be disabled; the request is refused with 420.
        mvc.perform(put("/cms/category/status").contentType(MediaType.APPLICATION_JSON)
                        .content(om.writeValueAsString(Map.of("id", cat, "status", "ABNORMAL"))))
                .andExpect(jsonPath("$.code").value(420));
        // The refused change leaves the status NORMAL.
        assertThat(categories.find(cat).getStatus()).isEqualTo(BaseStatusEnum.NORMAL);
        // Setting NORMAL on a category in use is accepted with 200.
        call(put("/cms/category/status"), Map.of("id", cat, "status", "NORMAL"));
    }

    @Test
    void nullBodiesAreAnsweredWithParameterError(@Autowired AppApplicationService app, @Autowired AppCategoryService cat,
            @Autowired AppDeveloperService dev, @Autowired AppRecommendService rec, @Autowired AppRecommendItemService item,
            @Autowired ShowcaseService showcase) {
        // Each service method is called directly with null. A thrown exception would fail the
        // test, so all 13 must return a result whose code is 400.
        List<Supplier<ApiResult>> calls = List.of(() -> app.save(null), () -> app.update(null), () -> cat.save(null),
                () -> cat.update(null), () -> cat.updateByStatus(null), () -> dev.save(null), () -> dev.update(null),
                () -> rec.save(null), () -> rec.update(null), () -> item.save(null), () -> item.update(null),
                () -> showcase.save(null), () -> showcase.update(null));
        calls.forEach(c -> assertThat(c.get().getCode()).isEqualTo(400));
    }
}
