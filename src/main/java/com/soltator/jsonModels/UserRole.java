/*
 * A user's role, one of ADMIN, BETA or EMPLOYEE, held in id.
 */
package com.soltator.jsonModels;

public class UserRole {
    public Role id;

    public enum Role {
        ADMIN, BETA, EMPLOYEE
    }
}
