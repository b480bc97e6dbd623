package app.mappers;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import rx.functions.Func1;

public class Mappers {

    // Query rows go on as they are: the DAO has already read their JSON columns into the entities.
    public static final Func1<List<UserVintage>, List<UserVintage>> jsonMapper = rows -> rows;
}
