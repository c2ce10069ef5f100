package cn.gallatec.ott.page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One page of a list: the total count, page number and size, and the rows of the page. A missing
 * page number is 1 and a missing size 10.
 */
@Data
public class OnePage<T> implements Serializable {

    private long count;

    private int pageNo;

    private int pageSize;

    private List<T> list;

    public OnePage(long count, Integer pageNo, Integer pageSize) {
        this.count = count;
        this.pageNo = pageNo == null || pageNo < 1 ? 1 : pageNo;
        this.pageSize = pageSize == null || pageSize < 1 ? 10 : pageSize;
    }

    public long getStart() {
        return (long) (pageNo - 1) * pageSize;
    }
}
