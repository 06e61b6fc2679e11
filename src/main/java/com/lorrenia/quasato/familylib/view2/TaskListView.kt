/*
 * View interface that adds nothing to FamilyTaskView; TaskListPresenter binds to it.
 */
package com.lorrenia.quasato.familylib.view2

interface TaskListView : FamilyTaskView
