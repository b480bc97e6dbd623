/*
 * Wine reply adding grape ids and a winery typed as ReviewActionsViewModel.Winery.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;
import java.util.List;

import app.viewmodels.ReviewActionsViewModel;

public class WineBackend extends Wine {
    public List<Long> grapes;
    public ReviewActionsViewModel.Winery winery;
}
