/*
 * Boots the whole application with a mock servlet layer and checks that the booth list answers
 * with envelope code 200 and contains a booth coded CLASS_BANNER, which the test expects from seed
 * data because it creates none itself.
 */
package cn.gallatec.ott;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class OttApplicationTest {

    @Autowired
    MockMvc mockMvc;

    @Test
    void startsOnMariaDbAndRedisAndServesTheSeededBooth() throws Exception {
        mockMvc.perform(get("/cms/booth/all"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data[*].code", Matchers.hasItem("CLASS_BANNER")));
    }
}
