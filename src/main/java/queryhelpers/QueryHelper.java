package queryhelpers;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public final class QueryHelper {

    private QueryHelper() {
    }

    /** The first row of the query ordered by the given properties; ascOrDesc is " ASC" or " DESC". */
    public static <T> T uniqueOrdered(QueryBuilder<T> builder, String ascOrDesc, Property[] properties, int limit) {
        for (Property property : properties) builder.orderCustom(property, ascOrDesc.trim());
        return builder.limit(limit).unique();
    }
}
