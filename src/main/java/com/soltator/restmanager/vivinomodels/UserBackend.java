/*
 * User reply of the user endpoints, extending User with email, first name, two images,
 * relationship, statistics, flavors, address and creation time. It declares Serializable, and
 * getAddress returns the address field unchanged, so callers must allow null.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.Flavor;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserBackend extends User implements Serializable {
    public String email;
    public String first_name;
    public WineImageBackend image;
    public WineImageBackend background_image;
    public UserRelationship relationship;
    public UserStatistics statistics;
    public List<Flavor> flavor;
    public Address address;
    public Date created_at;

    public Address getAddress() {
        return address;
    }
}
