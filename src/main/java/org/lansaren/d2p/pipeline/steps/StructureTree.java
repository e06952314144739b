package org.lansaren.d2p.pipeline.steps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;

/**
 * The structure tree of one document, for the steps that read or change it: its elements in
 * document order (depth-first pre-order from the root), their types through the role map, and
 * their kids as raw /K entries.
 */
public class StructureTree {

    private static final COSName MCR = COSName.getPDFName("MCR");
    private static final COSName STM = COSName.getPDFName("Stm");

    private final PDStructureTreeRoot root;
    private final Map<String, Object> roleMap;

    public StructureTree(PDDocument document) {
        this.root = document.getDocumentCatalog().getStructureTreeRoot();
        this.roleMap = root != null ? root.getRoleMap() : Map.of();
    }

    public PDStructureTreeRoot getRoot() {
        return root;
    }

    /**
     * @return every element reachable from the root, in document order, as the tree is now
     */
    public List<PDStructureElement> elements() {
        List<PDStructureElement> elements = new ArrayList<>();
        if (root != null) {
            collect(root, elements);
        }
        return elements;
    }

    /**
     * @return the elements of the given type, in document order
     */
    public List<PDStructureElement> elements(String type) {
        return elements().stream().filter(element -> isOfType(element, type)).toList();
    }

    /**
     * @return the kids of the node that are elements of the given type, in order
     */
    public List<PDStructureElement> kidElements(PDStructureNode node, String type) {
        return kidElements(node).stream().filter(kid -> isOfType(kid, type)).toList();
    }

    /**
     * @return an id of the form prefix-n, with the smallest n from 1 on that is not yet used; the
     * id is added to the used ones
     */
    public static String uniqueId(String prefix, Set<String> usedIds) {
        int number = 1;
        while (usedIds.contains(prefix + "-" + number)) {
            number++;
        }
        usedIds.add(prefix + "-" + number);
        return prefix + "-" + number;
    }

    /**
     * @return the /ID values of all elements
     */
    public Set<String> elementIds() {
        Set<String> ids = new HashSet<>();
        for (PDStructureElement element : elements()) {
            if (element.getElementIdentifier() != null) {
                ids.add(element.getElementIdentifier());
            }
        }
        return ids;
    }

    /**
     * @return the element and all elements below it, in document order
     */
    public static List<PDStructureElement> subtree(PDStructureElement element) {
        List<PDStructureElement> elements = new ArrayList<>();
        elements.add(element);
        collect(element, elements);
        return elements;
    }

    /**
     * An element is of a type when its own /S is that name or the role map maps its /S to it.
     */
    public boolean isOfType(PDStructureElement element, String type) {
        String structureType = element.getStructureType();
        return type.equals(structureType) || (structureType != null && type.equals(roleMap.get(structureType)));
    }

    private static void collect(PDStructureNode node, List<PDStructureElement> elements) {
        for (PDStructureElement kid : kidElements(node)) {
            elements.add(kid);
            collect(kid, elements);
        }
    }

    /**
     * @return the raw /K entries of the node (marked-content ids, references and elements)
     */
    public static List<COSBase> kids(PDStructureNode node) {
        COSBase k = node.getCOSObject().getDictionaryObject(COSName.K);
        if (k == null) {
            return new ArrayList<>();
        }
        if (k instanceof COSArray array) {
            List<COSBase> kids = new ArrayList<>();
            array.forEach(kids::add);
            return kids;
        }
        return new ArrayList<>(List.of(node.getCOSObject().getItem(COSName.K)));
    }

    /**
     * Replaces the /K entry of the node. Elements among the kids get the node as their parent.
     */
    public static void setKids(PDStructureNode node, List<COSBase> kids) {
        COSArray array = new COSArray();
        for (COSBase kid : kids) {
            array.add(kid);
            PDStructureElement element = asElement(kid);
            if (element != null) {
                element.setParent(node);
            }
        }
        node.getCOSObject().setItem(COSName.K, array);
    }

    /**
     * @return the kids of the node that are structure elements, in order
     */
    public static List<PDStructureElement> kidElements(PDStructureNode node) {
        List<PDStructureElement> elements = new ArrayList<>();
        for (COSBase kid : kids(node)) {
            PDStructureElement element = asElement(kid);
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * @return the structure element a raw kid entry stands for, or null for marked content and
     * object references
     */
    public static PDStructureElement asElement(COSBase kid) {
        COSBase object = kid instanceof COSObject reference ? reference.getObject() : kid;
        if (object instanceof COSDictionary dictionary && dictionary.containsKey(COSName.S)
                && !MCR.equals(dictionary.getCOSName(COSName.TYPE))
                && !COSName.OBJR.equals(dictionary.getCOSName(COSName.TYPE))) {
            return new PDStructureElement(dictionary);
        }
        return null;
    }

    /**
     * Puts the replacement entries in the place of the element among its parent's kids.
     */
    public static void replace(PDStructureElement element, List<COSBase> replacement) {
        PDStructureNode parent = element.getParent();
        List<COSBase> kids = kids(parent);
        int index = indexOf(kids, element);
        kids.remove(index);
        kids.addAll(index, replacement);
        setKids(parent, kids);
    }

    /**
     * Wraps the kid entry at the given position of the parent in a new element of the given type,
     * on the parent's page.
     *
     * @return the new element
     */
    public static PDStructureElement wrap(PDStructureNode parent, int index, String type) {
        List<COSBase> kids = kids(parent);
        PDStructureElement wrapper = new PDStructureElement(type, parent);
        if (parent instanceof PDStructureElement element) {
            wrapper.setPage(pageOf(element));
        }
        setKids(wrapper, new ArrayList<>(List.of(kids.get(index))));
        kids.set(index, wrapper.getCOSObject());
        setKids(parent, kids);
        return wrapper;
    }

    /**
     * @return the position of the element among the raw kids, or -1
     */
    public static int indexOf(List<COSBase> kids, PDStructureElement element) {
        for (int i = 0; i < kids.size(); i++) {
            PDStructureElement kid = asElement(kids.get(i));
            if (kid != null && kid.getCOSObject() == element.getCOSObject()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the page of the element: its own /Pg, else the page of its first marked-content or
     * object reference, else the nearest ancestor's /Pg; null when none is known
     */
    public static PDPage pageOf(PDStructureElement element) {
        if (element.getPage() != null) {
            return element.getPage();
        }
        for (COSBase kid : kids(element)) {
            COSBase object = kid instanceof COSObject reference ? reference.getObject() : kid;
            if (asElement(kid) == null && object instanceof COSDictionary dictionary
                    && dictionary.getDictionaryObject(COSName.PG) instanceof COSDictionary page) {
                return new PDPage(page);
            }
        }
        for (PDStructureNode node = element.getParent(); node instanceof PDStructureElement ancestor; node = ancestor.getParent()) {
            if (ancestor.getPage() != null) {
                return ancestor.getPage();
            }
        }
        return null;
    }

    /**
     * @return the elements reachable from the root that reference marked content on the page, by
     * marked-content id
     */
    public Map<Integer, PDStructureElement> markedContentOwners(PDPage page) {
        Map<Integer, PDStructureElement> owners = new HashMap<>();
        for (PDStructureElement element : elements()) {
            for (int mcid : markedContentIds(element, page)) {
                owners.put(mcid, element);
            }
        }
        return owners;
    }

    /**
     * @return the marked-content ids on the page that the element itself references
     */
    public static List<Integer> markedContentIds(PDStructureElement element, PDPage page) {
        List<Integer> ids = new ArrayList<>();
        PDPage elementPage = pageOf(element);
        boolean onPage = elementPage != null && elementPage.getCOSObject() == page.getCOSObject();
        for (COSBase kid : kids(element)) {
            COSBase object = kid instanceof COSObject reference ? reference.getObject() : kid;
            if (object instanceof COSInteger mcid && onPage) {
                ids.add(mcid.intValue());
            } else if (object instanceof COSDictionary dictionary && MCR.equals(dictionary.getCOSName(COSName.TYPE))) {
                COSBase mcrPage = dictionary.getDictionaryObject(COSName.PG);
                boolean mcrOnPage = mcrPage != null ? mcrPage == page.getCOSObject() : onPage;
                if (mcrOnPage && !dictionary.containsKey(STM)) {
                    ids.add(dictionary.getInt(COSName.MCID));
                }
            }
        }
        return ids;
    }
}
